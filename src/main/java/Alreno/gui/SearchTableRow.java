package Alreno.gui;

/**
 * Holds one row of a search filter. All fields start null, and nothing here checks them.
 */
public class SearchTableRow{
	
	public String Fname;					// Function Name
	public String metric;					// Mean, Std, Min, Max
	public String operator;					// ==, >, <, != , >= , <=
	public String value;					// Value to be filtered 
	public String connector;				// AND, OR

}
