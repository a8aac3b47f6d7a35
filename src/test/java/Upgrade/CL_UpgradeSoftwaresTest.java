/*
 * Checks the upgrade version comparison against one-line files in a temporary folder, and checks
 * that a download from an unreachable address reports false.
 */
package Upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CL_UpgradeSoftwaresTest
{
	@TempDir
	Path m_dir;

	/**
	 * Writes the given text plus a newline as the only line of ppopro.txt, then returns the
	 * version check's answer for that file.
	 */
	int versionIsHigher(String _sLine) throws Exception
	{
		Path file = m_dir.resolve("ppopro.txt");
		Files.writeString(file, _sLine + "\n");
		return CL_UpgradeSoftwares.versionIsHigher(file.toString());
	}

	@Test
	void versionIsHigherAnswersByPart() throws Exception
	{
		// Expected codes: 2 when the first part is newer, 1 when a later part is newer, and 0 for
		// an equal or older version, non-version text, or a missing file.
		assertEquals(1, versionIsHigher("2024.4.9"));
		assertEquals(1, versionIsHigher("2024.10.0"));
		assertEquals(2, versionIsHigher("2025.1.0"));
		assertEquals(0, versionIsHigher("2024.4.8"));
		assertEquals(0, versionIsHigher("2024.3.9"));
		assertEquals(0, versionIsHigher("not a version"));
		assertEquals(0, CL_UpgradeSoftwares.versionIsHigher(m_dir.resolve("missing.txt").toString()));
	}

	@Test
	void getFileFailsOnUnreachableServer()
	{
		// Expects false here, not an exception; the test never creates the Upgrade subfolder of
		// the target path.
		assertFalse(CL_HTTPGetFile.getFile("https://www.vendor.example/UPGRADE/ppopro.txt", m_dir.resolve("Upgrade/ppopro.txt").toString()));
	}
}
