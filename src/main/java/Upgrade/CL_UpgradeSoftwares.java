package Upgrade;

import Constants.CL_Constants;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * CL_UpgradeSoftwares: version of the downloaded version file against VERSION.
 */
public class CL_UpgradeSoftwares implements CL_Constants
{
	/**
	 * versionIsHigher: compare the version line of _sPath with VERSION, part by part.
	 * @param _sPath (String: version file).
	 * @return int (1: higher in the same year, 2: higher year (new edition), 0: otherwise or unreadable).
	 */
	public static int versionIsHigher(String _sPath)
	{
		try
		{
			String[] sNew = Files.readAllLines(Paths.get(_sPath)).get(0).trim().split("\\.");
			String[] sCurrent = VERSION.split("\\.");
			for(int i=0; i<Math.max(sNew.length, sCurrent.length); i++)
			{
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iCurrent = i < sCurrent.length ? Integer.parseInt(sCurrent[i]) : 0;
				if(iNew != iCurrent) return iNew < iCurrent ? 0 : (i == 0 ? 2 : 1);
			}
		}
		catch(Exception e) {}
		return 0;
	}
}
