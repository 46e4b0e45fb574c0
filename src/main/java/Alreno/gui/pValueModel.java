package Alreno.gui;

/**
 * Holds the p-value of one statistic test.
 */
public class pValueModel{
	
	/**
	 * Set from one test; read for the correction and the listing.
	 */
	public double pvalue;

}
