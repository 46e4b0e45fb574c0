package Alreno.gui;

public class PvalarrModel implements Comparable{


	public String Fname;
    public String Tname;
    public String Cname;
    public pValueModel pvalm;
    public Double corr;

    public PvalarrModel(String name1,String name2, String name3,pValueModel model,Double corrVal){

    	Fname = name1;
    	Tname = name2;
    	Cname = name3;
    	pvalm = model;
    	corr = corrVal;
    }

    /**
     * Orders by ascending p-value, and equal values compare as 0. The argument must be a
     * PvalarrModel, and both pvalm fields must be non-null.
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
