package Alreno.gui;

/**
 * Holds one row of the statistics table: the function name and its ticked columns.
 */
public class StatTableRow{
	
	public String Fname;					// Function Name
	public boolean m_Sum;					// Sum ticked
	public boolean m_Min;					// Min ticked
	public boolean m_Avg;					// Avg ticked
	public boolean m_Max;					// Max ticked
	/**
	 * m_SD has no column in StatTest.COLUMNS, so no test is run on it.
	 */
	public boolean m_SD;					// SD ticked

}
