#!/bin/sh
# Starts PPoPro against the stand-in of stubs/StandIn.java: makes its certificate at first start,
# starts it, starts target/ppopro.jar pointed at it by settings alone (hosts file, trust store) and
# stops it when PPoPro ends. Run from anywhere: sh stubs/start.sh
cd "$(dirname "$0")/.." || exit 1
if [ ! -f stubs/truststore.p12 ]; then
	rm -f stubs/standin.p12 stubs/standin.cer
	keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=www.pai.pt" \
		-ext "SAN=dns:www.pai.pt,dns:www.vendor.example,dns:www.sample-vendor.example" \
		-keystore stubs/standin.p12 -storetype PKCS12 -storepass changeit || exit 1
	keytool -exportcert -alias standin -keystore stubs/standin.p12 -storepass changeit -file stubs/standin.cer &&
	keytool -importcert -noprompt -alias standin -file stubs/standin.cer -keystore stubs/truststore.p12 -storetype PKCS12 -storepass changeit || exit 1
fi
java stubs/StandIn.java &
STANDIN=$!
trap 'kill $STANDIN 2>/dev/null' EXIT INT TERM
sleep 3
java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit -jar target/ppopro.jar
