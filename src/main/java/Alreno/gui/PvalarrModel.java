/*
 * Bundles names, a pValueModel and a correlation value, and orders instances ascending by
 * pvalm.pvalue, so a sort puts the smallest first.
 */
package Alreno.gui;

public class PvalarrModel implements Comparable{


	public String Fname;
    public String Tname;
    public String Cname;
    public pValueModel pvalm;
    public Double corr;

    public PvalarrModel(String fname,String tname, String cname,pValueModel model,Double corrVal){

    	Fname = fname;
    	Tname = tname;
    	Cname = cname;
    	pvalm = model;
    	corr = corrVal;
    }

    /**
     * Other fields do not affect the order, and an argument that is not a PvalarrModel throws
     * ClassCastException.
     */
    public int compareTo(Object obj){
    
		PvalarrModel other = (PvalarrModel)obj;//to be compared

		if(other.pvalm.pvalue > this.pvalm.pvalue)
			return -1;
		else if(other.pvalm.pvalue<this.pvalm.pvalue)
			return 1;
		else 
			return 0;

    }

}
