/*
 * Plain holder for one row's values, with public fields and no behavior.
 */
package Alreno.gui;

public class SpecTableRowModel{
	
	public String fname;
	public String findex;
	public int oindex;
    public double value; 
	public int cstatus;
}
