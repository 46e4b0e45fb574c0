package Alreno.gui;

/**
 * Holds one row of a filter. All fields start null, and nothing here checks them.
 */
public class SpecTableRow{
	
	public String Fname;					// Function Name
	public String operator;					// ==, >, <, != , >= , <=
	public String value;					// Value to be filtered
	public String connector;				// AND, OR

}
