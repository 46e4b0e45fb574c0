/*
 * Collects the settings for one run in a single mutable object: two lists of input files, an
 * output file, parameter strings, folder paths, boolean option flags and a function statistics
 * table model. Apart from getCurrDir and getFuncTable, every member is a plain getter or setter.
 * Callers fill the object field by field and read it back later, and nothing here checks that the
 * values agree with each other. The file lists are held by reference and handed out as they are,
 * so any code that gets or sets a list shares it with this object.
 */
package Alreno.gui;

import java.io.File;
import java.util.ArrayList;

public class MakeLMInput {
	String spec_param = "";	
	String func_param = "";	
	File outFile;	
	String origpath1 = "";	
	String origpath2 = "";	
	String tmpdir = "";
	/**
	 * Raw ArrayLists with no element type; the add methods put File objects in, but setG1_files,
	 * setG2_files and setDelTmpTreeAnal accept any list.
	 */
	ArrayList G1_files, G2_files, tmpTAfiles;	
	/**
	 * All flags start false and change only through their setters; statSelected, read by
	 * getStatBoxes, is separate from stat_tests.
	 */
	boolean stat_tests = false, subtree_gen = false,subtree_anal = false, global = false, raw = false, swc_conv = false, wrl_conv = false,  dxf_conv = false, statSelected = false;
	boolean isLocal = false,bcorrflg = false, fcorrflg = false, ttestflg = false, wtestflg = false, pca =  false, st = false; 
	/**
	 * Starts as an empty model, so getFuncTable has a table to return before setFuncTable is
	 * called.
	 */
	FuncStatTableModel fstm = new FuncStatTableModel();

	public MakeLMInput(){
		
		G1_files = new ArrayList();	
		G2_files = new ArrayList();
		tmpTAfiles = new ArrayList();

	}
	

	public void setSpecificity(String spec_param) {
		this.spec_param = spec_param;
	}
	public boolean getStatBoxes() {
		return statSelected;
	}
	public void setStatBoxes(boolean statSelected) {
		this.statSelected = statSelected;
	}
	public String getSpecificity() {
		return spec_param;
	}
	public void setFunction(String func_param) {
		this.func_param = func_param;
	}
	public String getFunction() {
		return func_param;
	}
	public void setOutFile(File outFile) {
		this.outFile = outFile;
	}
	public File getOutFile() {
		return outFile;
	}
	public void addG1_files(File file1) {		
		G1_files.add(file1);
	}
	public void addG2_files(File file2) {		
		G2_files.add(file2);
	}
	/**
	 * Clears in place, so a list passed to setG2_files or taken from getG2_files is emptied too.
	 */
	public void clearG2_files(){
		G2_files.clear();
	}
	public void clearG1_files(){
		G1_files.clear();
	}
	
	public int getG1_Size(){
		return G1_files.size();
	}
	public int getG2_Size(){
		return G2_files.size();
	}
	public ArrayList getG1_files() {
		return G1_files; 
	}
	public ArrayList getG2_files() {
		return G2_files; 
	}
	/**
	 * Replaces the held list with the caller's own, so later addG1_files calls append to that same
	 * list.
	 */
	public void setG1_files(ArrayList g1) {
		G1_files = g1; 
	}
	public void setG2_files(ArrayList g2) {
		G2_files = g2; 
	}
	public void setDelTmpTreeAnal(ArrayList deltmp){
		tmpTAfiles = deltmp;
	}
	public ArrayList getDelTmpTreeAnal(){
		return tmpTAfiles;
	}
	
	public void setPCAFlag(boolean val){
		pca = val;
	}
	public boolean getPCAFlag(){
		return pca;
	}
	
	public void setStat_testFlag(boolean val){
		stat_tests = val;
	}
	public void setTreeGenFlag(boolean val){
		subtree_gen = val;
	}
	public void setTreeAnalFlag(boolean val){
		subtree_anal = val;
	}	
	public void setGlobalFlag(boolean val){
		global = val;
	}
	public void setRawFlag(boolean val){
		raw = val; 
	}
	public void setSWC_ConvFlag(boolean val){
		swc_conv = val; 
	}
	public void setWRL_ConvFlag(boolean val){
		wrl_conv = val; 
	}
	public void setDXF_ConvFlag(boolean val){
		dxf_conv = val; 
	}
	
	public boolean getStat_testFlag(){
		return stat_tests;
	}
	public boolean getTreeGenFlag(){
		return subtree_gen;
	}
	public boolean getTreeAnalFlag(){
		return subtree_anal;
	}
	public boolean getGlobalFlag(){
		return global;
	}
	public boolean getRawFlag(){
		return raw; 
	}
	public boolean getSWC_ConvFlag(){
		return swc_conv; 
	}
	public boolean getWRL_ConvFlag(){
		return wrl_conv; 
	}
	public boolean getDXF_ConvFlag(){
		return dxf_conv; 
	}
	
	/**
	 * This reads the static Alreno_2.local, not this object's isLocal. On Windows when that is
	 * false, it returns user.home\Downloads\LM; otherwise it returns user.dir.
	 */
	public String getCurrDir(){
		
		String sysDir = System.getProperty("user.dir");
		 
 
 		// Any os.name containing Win counts as Windows, and the backslash path below is built only
 		// in that case.
 		boolean WINDOWS = System.getProperty("os.name").contains("Win");
 		if(WINDOWS && !Alreno_2.local)
 		{
 			// Creates the folder and any missing parents before its path is returned, so callers
 			// can write into it; the result of mkdirs is not checked.
 			new File(System.getProperty("user.home") + "\\Downloads\\LM")
 					.mkdirs();
 			return System.getProperty("user.home") + "\\Downloads\\LM";
 		}
 		else
 		{
 			return sysDir;
 		}
 
		
	}

	public void setG1OrigNeuronLoc(String origpath1) {
		this.origpath1 = origpath1;
	}
	public String getG1OrigNeuronLoc() {
		return origpath1;
	}


	public void setG2OrigNeuronLoc(String origpath2) {
		this.origpath2 = origpath2;
	}
	public String getG2OrigNeuronLoc() {
		return origpath2;
	}
	
	public void setTempDir(String tmpdir) {
		this.tmpdir = tmpdir;
	}
	public String getTempDir() {
		return tmpdir;
	}
	
	public void putIsAppLocal(boolean localStatus){
		isLocal = localStatus;
	}

	public boolean isAppLocal(){
		return isLocal;
	}

	
	public void setTtestFlag(boolean ttestflg){
		this.ttestflg = ttestflg;
	}
	
	public boolean getTtestFlag(){
		
		return ttestflg;
	}
	
	public void setWtestFlag(boolean wtestflg){
		this.wtestflg = wtestflg;
	}
	
	public boolean getWtestFlag(){
		
		return wtestflg;
	}
	
	public void setFcorrFlag(boolean fcorrflg){
		this.fcorrflg = fcorrflg;
	}
	
	public boolean getFcorrFlag(){
		
		return fcorrflg;
	}
	
	public void setBcorrFlag(boolean bcorrflg){
		this.bcorrflg = bcorrflg;
	}
	
	public boolean getBcorrFlag(){
		
		return bcorrflg;
	}
		
	public void setStatStatus(boolean st){
		this.st = st;
	}
	
	public boolean getStatStatus(){
		
		return st;
	}


	public void setFuncTable(FuncStatTableModel fnTableModel) {
		fstm = fnTableModel;
	}	
	public FuncStatTableModel getFuncTable() {
		// Prints diagnostics on every call, and because the model is dereferenced here, a null
		// table set through setFuncTable makes this throw a NullPointerException.
		System.out.println("fstm get");
		System.out.println("fstm rowcnt"+fstm.getRowCount());
		System.out.println("fstm size"+fstm.rows.size());
		return fstm;
	}	
	
}
