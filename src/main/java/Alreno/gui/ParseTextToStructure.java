/*
 * Parses comma-separated statistics files in one of two modes, chosen by the constructor. The
 * four-argument constructor prepares numeric [cell][function][metric] arrays for parseFile, and
 * the three-argument one prepares a string matrix for srchFile. Only the method that matches the
 * constructor can read a file, because the other mode's file is left null. Each data row holds a
 * neuron name, then four metric values per function, then a group flag in its last field.
 */
package Alreno.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ParseTextToStructure {

	public final int FUNCTION_SIZE = 44;
	public final int GROUP_SIZE = 2;
	public double Group1_Array[][][];
	public double Group2_Array[][][];
	public File parsefile;
	public File searchfile;
	public final int NO_OF_SRCHFUNCTIONS;
	public final int NO_OF_SRCHFILES;
	public Object SRCH_MATRIX[][][];
	
	public final int NO_OF_GROUP1_CELLS;
	public final int NO_OF_GROUP2_CELLS;
	public final int NO_OF_FUNCTIONS;
	/**
	 * Slot 0 of each search entry holds the neuron name and slots 1 to 4 hold the metric strings,
	 * hence one more than STAT_METRIC_SIZE.
	 */
	public static final int SRCH_METRIC_SIZE = 5;
	public static final int STAT_METRIC_SIZE = 4;

	public int ctr = 0;
	
	public ParseTextToStructure(File statFile, int nofunc, int noG1Cells, int noG2Cells) {
		
		NO_OF_SRCHFUNCTIONS = 0;
		NO_OF_SRCHFILES = 0;
		parsefile = statFile;		
		NO_OF_FUNCTIONS = nofunc;
		NO_OF_GROUP1_CELLS = noG1Cells;
		NO_OF_GROUP2_CELLS = noG2Cells;
		Group1_Array = new double[NO_OF_GROUP1_CELLS][NO_OF_FUNCTIONS][STAT_METRIC_SIZE];
		Group2_Array = new double[NO_OF_GROUP2_CELLS][NO_OF_FUNCTIONS][STAT_METRIC_SIZE];


	}

	public int getGroup1Size(){
		return NO_OF_GROUP1_CELLS;
	}

	public int getGroup2Size(){
		return NO_OF_GROUP2_CELLS;
	}
	
	public ParseTextToStructure(File srchFile, int sFunc, int sFile){
		
		NO_OF_FUNCTIONS = 0;
		NO_OF_GROUP1_CELLS = 0;
		NO_OF_GROUP2_CELLS = 0;
		searchfile = srchFile;
		NO_OF_SRCHFUNCTIONS = sFunc;
		NO_OF_SRCHFILES = sFile;
		SRCH_MATRIX = new Object[NO_OF_SRCHFILES][NO_OF_SRCHFUNCTIONS][SRCH_METRIC_SIZE];
	}
	
	public void parseFile()
	{	
		try (BufferedReader brd = new BufferedReader(new FileReader(parsefile))) {

			System.out.println("entered parseFile method");
			String line = null;
			int ctr = 0;
			int s = 0, s2 = 0, i1 = 0, j1 = 0, k1 = 0, i2 = 0, j2 = 0, k2 = 0;

			String[] statVals = new String[NO_OF_FUNCTIONS*STAT_METRIC_SIZE+1];

			// An index overflow, such as more rows in a group than its cell count or a row with
			// too few fields, ends the loop and keeps what was filled so far; a non-numeric value
			// throws NumberFormatException to the caller.
			while ((line = brd.readLine()) != null) {
				
				
				// Header lines and lines starting with # are skipped, and so are lines without a
				// comma, which split into a single field.
				if(line.startsWith("Neuron Name") || line.startsWith("#")){
					continue;
				}
				
				statVals = line.split(",");
				if(statVals.length == 1)
					continue;
				
				k1 = 0; k2 = 0; ctr = NO_OF_FUNCTIONS;
				
				// rows ending in "1" belong to group 1, all others to group 2
				if(statVals[statVals.length-1].trim().equals("1")){

					// Fields are read from index 1, four per function: with two functions, s
					// covers 1 to 8 and stops at 9, so one row fills exactly one cell, and then j1
					// wraps to 0 and i1 moves on.
					for(s = 1; s < NO_OF_FUNCTIONS*STAT_METRIC_SIZE;){
                      					
						for(k1 = 0; k1 < STAT_METRIC_SIZE; k1++){
                			System.out.println(statVals[s]);
							Group1_Array[i1][j1][k1] = Double.parseDouble(statVals[s++].trim());
						}
                	
						if(j1==(NO_OF_FUNCTIONS-1)){
							i1++;
							j1 = 0;
						}
						else if (j1 < NO_OF_FUNCTIONS){
							j1++;
						}
					}

				}
				else {

					for(s2 = 1; s2 < NO_OF_FUNCTIONS*STAT_METRIC_SIZE;){
                      					
						for(k2 = 0; k2 < STAT_METRIC_SIZE;k2++){
								Group2_Array[i2][j2][k2] = Double.parseDouble(statVals[s2++].trim());
						}
                		                       	
						if(j2==(NO_OF_FUNCTIONS-1)){
							
							i2++;
							j2 = 0;
						}
						else if (j2 < NO_OF_FUNCTIONS){
							j2++;
						}
					}
				}
				
				}
			}
			
		 catch (IOException ie) {
			ie.printStackTrace();		
		} catch(ArrayIndexOutOfBoundsException e){
			//ignore
		}
	}
	
	public void srchFile(boolean local){
		
		try (BufferedReader brd = new BufferedReader(new FileReader(searchfile))) {

			System.out.println("entered searchFile method");
			String line = null;
			int ctr = 0;
			int s = 0, s2 = 0, i1 = 0, j1 = 0, k1 = 0, i2 = 0, j2 = 0, k2 = 0;

			String[] statVals = new String[NO_OF_SRCHFUNCTIONS*(STAT_METRIC_SIZE)+2];

			while ((line = brd.readLine()) != null) {
				if(line.startsWith("Neuron Name") || line.startsWith("#")){
					continue;
				}
				
				statVals = line.split(",");
				if(statVals.length == 1)
					continue;
				
				k1 = 0; k2 = 0;
				
				// Rows whose last field is neither 0 nor 1 are skipped, and unlike parseFile, both
				// groups go into the same matrix.
				if(!statVals[statVals.length-1].trim().equals("0") && !statVals[statVals.length-1].trim().equals("1")){
					continue;
				}
				
				// The bound is inclusive, but s starts at 1 and grows by four per function, so for
				// n functions s ends at 4n+1 after exactly n passes.
				for(s = 1; s <= NO_OF_SRCHFUNCTIONS*(STAT_METRIC_SIZE); ){
                      		
					  
		           // getting neuron name
		          if(!local && statVals[0].trim().startsWith("//"))
		          	SRCH_MATRIX[i1][j1][0] = getNeuronName(statVals[0].trim());
		          else
		          {
		          	// Used when local is true or the name lacks a leading //; a leading * is then
		          	// stripped.
		          	SRCH_MATRIX[i1][j1][0] = statVals[0].trim();
		          	if(statVals[0].trim().startsWith("*"))
		          		SRCH_MATRIX[i1][j1][0] = statVals[0].trim().substring(1);
		          }
		          for(k1 = 1; k1 <= STAT_METRIC_SIZE;k1++){
		          	SRCH_MATRIX[i1][j1][k1] =  statVals[s++].trim();
		          }
		                	
		          if(j1==(NO_OF_SRCHFUNCTIONS-1)){
		             i1++;
		             j1 = 0;
		         }
		         else if (j1 < NO_OF_SRCHFUNCTIONS){
		         	j1++;
		         }
		     }

				}
			}
			
		 catch (IOException ie) {
			ie.printStackTrace();		
		} catch(ArrayIndexOutOfBoundsException e){
			//ignore
		}
			
	}

	public String getNeuronName(String name)
	{
		String newname = "";
		// Keeps the text after the last //, then maps % to the file separator, $ to a colon and #
		// to a space; on Windows, //C$%data%cell#1.swc becomes C:\data\cell 1.swc.
		int startInd = name.lastIndexOf("//");
		int len = name.length();
		newname = name.substring(startInd+2,len);

		newname = newname.replace('%', File.separatorChar);
		newname = newname.replace('$', ':');
		newname = newname.replace('#', ' ');
		newname = newname.trim();

		System.out.println("newname:"+newname);
		return newname;

	}
	
}
