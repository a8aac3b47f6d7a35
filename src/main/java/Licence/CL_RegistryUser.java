package Licence;

/**
 * CL_RegistryUser: licence state. No licence key exists for this copy and no licence server answers,
 * so it stays false and the free version's limit of 15 rows stays in force.
 */
public class CL_RegistryUser
{
	//Licence state.
	public static boolean isLicenceOK = false;
}
