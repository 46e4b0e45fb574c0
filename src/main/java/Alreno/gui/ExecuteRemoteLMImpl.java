package Alreno.gui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Purpose : 
 * Executes L-Measure remotely through the ExecRemoteLMServlet. The inputs and
 * files are uploaded to the servlet using Java object serialization and the
 * output files are received back the same way.
 * 
 */

public class ExecuteRemoteLMImpl extends LMManagerImpl { //upload l-measure materials & exec
    
    //variable declaration for the Remote Execution class 
    long uploadingTime;
    /**
     * Source of the specificity, function, flags, output file and G1/G2 file lists that
     * makeManifest and printSave read.
     */
    MakeLMInput sub_makeobj; //local data container	
    /**
     * Shared with the Go window; connectToServer keeps a progress line at index 1 while a request
     * runs.
     */
    DefaultListModel sub_listmodel; //see iterative/regular LM execution
    
    /**
     * Millisecond timestamp sent as the -n flag when tree analysis is on.
     */
    long tempTreeDir;
    final String DELIMITER = "EOFEOFEOF";
    static final String delimiter = " ";
    final int BUF_SIZE = 128;
    Go mygobj;
    boolean ferror = false;
    Vector ferr_file = new Vector();
    

    /**
     * Description:
     * This is the constructor for the class ExecuteRemoteLMImpl. It obtains
     * the reference of MakeLMInput class. It obtains the reference of DefaultListModel
     * class with the name sub_listmodel.
     * @param mkobj type MakeLMInput - the object that contains input data.
     * @param gobj type Go - reference to Go class.
     *  
     */
    public ExecuteRemoteLMImpl(MakeLMInput mkobj, Go gobj) {
        sub_makeobj = mkobj;
        this.mygobj = gobj; 
        sub_listmodel = gobj.listmodel1;
    }

    //container for serialized Objects to be sent via ExecRemoteLMServlet
    HashMap manifest = new HashMap(); //contains: s&f, -s, G1, files
    ObjectOutputStream outputToServlet; //sends manifest and file contents to servlet
    ObjectInputStream dump; //reads output from servlet.
    ArrayList files, G1files, G2files; //contains files in G1/f and G2/f
    
    /**
     * Description:
     * This method is used to convert the input information into the manifest
     * format which is then serialized to send it to the server.
     */
    public void makeManifest() {
        try {
            String readSpec = "";
            String readFunc = ""; // let these be initialized to blanks
            String firstLine = "";
            String flags = "";
            files = new ArrayList(); //add all files to be serialized here  
            
            //get s&f
            if (sub_makeobj.getSpecificity() != null) {
                readSpec = sub_makeobj.getSpecificity();
            }
            if (sub_makeobj.getFunction() != null) { 
                readFunc = sub_makeobj.getFunction();
            }
            firstLine = readSpec + readFunc;
            
            manifest.put("s&f", firstLine);

            //get -s : output file
        	if (sub_makeobj.getOutFile() != null) {
        		String outPath = sub_makeobj.getOutFile().getPath(); 
        		// Encodes the path so it stays one space-free token in the flag string: ':'
        		// becomes '$', the separator becomes '%' and ' ' becomes '#'. On Windows, C:\my
        		// out\a.lmo becomes C$%my#out%a.lmo. Received names are decoded with the reverse
        		// mapping, so a path that already holds '$', '%' or '#' does not come back
        		// unchanged.
        		String outPathDup = (outPath.replace (':', '$')).replace(File.separatorChar, '%' ).replace(' ','#');
        		flags += "-s" + outPathDup + " ";
        	}
			
			//get -C
			if (sub_makeobj.getPCAFlag())
				flags += "-C ";
			
			//get -M
			if (sub_makeobj.getStatBoxes())
				flags += "-M ";
			
			//get -t
			if (sub_makeobj.getTreeGenFlag())
				flags += "-t ";
			
			//get -G
			if (sub_makeobj.getGlobalFlag())
				flags += "-G ";
			
			//get treeAnal
			if (sub_makeobj.getTreeAnalFlag()) { //set treedir to current time in ms
				// Each request with tree analysis gets its own millisecond value.
				tempTreeDir = System.currentTimeMillis();
				flags += "-n" + tempTreeDir + " ";
			}
			
			//get -R
			if (sub_makeobj.getRawFlag())
				flags += "-R ";
			
			//get -p
			if (sub_makeobj.getSWC_ConvFlag())
				flags += "-p ";
			
			//get -x
			if (sub_makeobj.getDXF_ConvFlag())
				flags += "-x ";	
			
			//get -w
			if (sub_makeobj.getWRL_ConvFlag())
				flags += "-w ";
			
			// All flags travel as one space-separated string under the key "-s", not only the
			// output file, and each flag ends with a space.
			manifest.put("-s", flags);

            //get files and G1 size
            G1files = sub_makeobj.getG1_files();
			// Without stat boxes only G1 files are sent. With them, G1 files come first and G2
			// files after, so the G1 count sent below splits the list in two.
			if (!sub_makeobj.getStatBoxes()) {
				for (int i=0;i<G1files.size();i++) 
					files.add((File) G1files.get(i));
			} else {
	            G1files = sub_makeobj.getG1_files();
	            G2files = sub_makeobj.getG2_files();
	            Iterator G1_Iter = G1files.iterator();
	            Iterator G2_Iter = G2files.iterator();
	            while (G1_Iter.hasNext()) {
	                File tempfile = (File)G1_Iter.next();
	                files.add(tempfile);
	            }
	            while (G2_Iter.hasNext()) {
	                File tempfile = (File)G2_Iter.next();
	                files.add(tempfile);
	            }
			}
            
            // The count is sent as a String, not a number.
            manifest.put("G1", "" + sub_makeobj.getG1_Size());
            manifest.put("files", files);

        } catch (Exception ex) {
			// Errors are only printed, and run still calls connectToServer with whatever entries
			// were set. files was created first, so the upload loop never sees null.
			ex.printStackTrace();
		}
    }

    /**
     * Description: This method is part of the Runnable interface. It first generates a
     * Manifest containing all the LM input data there-in to be sent to the servlet.
     * After making a Manifest, it calls the connectToServer method to establish
     * connection with the server. 
     * 
     */
    @Override
    public void run() {
        // The order matters: the manifest and file list must exist before connecting, and the
        // statistics read the output files that connectToServer saves.
        makeManifest();
        connectToServer();
        if ( sub_makeobj.getStatBoxes() ) {
			StatTest st = new StatTest(sub_makeobj, sub_listmodel);
			st.doStatTest(); // statistics on the results
		}
		else if (sub_makeobj.getStatStatus()) {
          // Inserted at fixed indexes 1 and 2 rather than appended.
          sub_listmodel.insertElementAt("\n",1);
          sub_listmodel.insertElementAt("To perform statistic tests please check both stat_test boxes in Input and Function Panels", 2);
        }
    }
    
   /**
    * Description:
    * This method is used to establish the connection with the servlet. It first 
    * retrieves the location of the servlet from the code base of the application. It then
    * establishes the connection between the client and servlet using HttpURLConnection
    * interfaces. It creates an object of ObjectOutputStream class to serialize an
    * object and send it through the stream. ObjectOutputStream class is used to send 
    * objects if the object supports the Serializable interface. The string EOF[name]EOF
    * is sent after each file. For the output, an object of
    * ObjectInputStream class is used to deserilize an object received from the servlet. 
    * 
    */
    public void connectToServer() {

        try {
            sub_listmodel.addElement("Please wait while your request is being processed....");
            String line = "";
            String plus = "+";
            String uplus = "";
            System.out.println("Check the code");
            System.out.println("app pathtets" + mygobj.app.getCodeBase() + 
            		"ExecRemoteLMServlet");
               URL serv_url = new URL(null, mygobj.app.getCodeBase()+ 
            		   "ExecRemoteLMServlet");
            URLConnection connect = (HttpURLConnection)serv_url.openConnection();
            connect.setDoOutput(true);
            connect.setDoInput(true);
            connect.setUseCaches(false);
            connect.setDefaultUseCaches(false);
            connect.setRequestProperty("content-type",
                    "application/octet-stream");
            
            // Request body layout: the manifest object, then for each file its contents as
            // writeUTF chunks followed by the marker EOF<name>EOF.
            outputToServlet = new ObjectOutputStream(connect.getOutputStream());
            
            outputToServlet.writeObject(manifest); //send manifest
            
            Iterator it = files.iterator();
            File temp = null;
            // The progress line at index 1 gains one '+' per uploaded file and is removed once the
            // response has been handled.
            sub_listmodel.add(1,uplus);
            while(it.hasNext()){
                temp = (File)it.next();
                uploadingTime = System.currentTimeMillis();
                System.out.println("uploading " + temp.getName() + " to servlet");
                uplus += plus;
                sendFile(temp);
                sub_listmodel.set(1,uplus);

                // Written only after sendFile has sent every chunk of this file.
                String eof = "EOF" + temp.getName() + "EOF";
                outputToServlet.writeUTF(eof); //marks the end of the file's contents
                outputToServlet.flush();

            }

            // Closing the output ends the request body; the response is read only after that.
            outputToServlet.close();
            System.out.println("end everything!!");	
            try {
                dump = new ObjectInputStream(connect.getInputStream());
                byte[] buff = new byte[BUF_SIZE];
                int cnt = 0;
                String getFileName = null;
                String readline = null;
                String readOutput = null;
                StringTokenizer getFileST = null;
                String appendST = null;
                String substrST = null;
                File makeFile = null;
                
                // Response layout: a list of File objects with encoded names, then, for each in
                // list order, its lines as UTF strings ending in EOF<encoded name>EOF. Files must
                // be saved in list order because they share one stream.
                ArrayList getFileList = (ArrayList)dump.readObject();
                
                Iterator getFileListIterator = getFileList.iterator();
                while(getFileListIterator.hasNext()){
                   	File getFile = (File) getFileListIterator.next();
                   	getFileName = getFile.getName();
                   	// Reverses the encoding of the output path: '%' becomes the separator, '$'
                   	// becomes ':' and '#' becomes a space.
                   	getFileName=(getFileName.replace('%',File.separatorChar)).replace('$',':').replace('#',' ');
                   	System.out.println("after replacing "+getFileName);
					// The decoded name must contain a separator. Without one, substring(0, -1)
					// throws and the remaining files end in the Code-002 handler.
					int lastSep = getFileName.lastIndexOf(File.separator); 
					String fpathdirname = getFileName.substring(0, lastSep); //relative dir
					String fname = getFileName.substring(lastSep+1, getFileName.length()); //file name
					// The end marker uses the still-encoded name, not the decoded one.
					String eofstr = "EOF" + getFile.getName() + "EOF";
                    
                   // getOutFile() must be set here. The main output is saved to the chosen output
                   // file rather than to the decoded path.
                   if (fname.equals(sub_makeobj.getOutFile().getName())) { //save output .lmo
					   printSave(sub_makeobj.getOutFile(), eofstr);
                   } else if ( sub_makeobj.getTreeGenFlag() ) { //.swc sub_trees
                       String treeType = ""; //subdirectory
                       if (getFile.getPath().contains("Apical"))
                           treeType = "Apical" + File.separator;
                       else if (getFile.getPath().contains("Axon"))
                           treeType = "Axon" + File.separator;
                    	else if (getFile.getPath().contains("Basal"))
                        	treeType = "Basal" + File.separator;
                        fpathdirname = fpathdirname.concat(File.separator).concat("sub_trees_dir").concat(File.separator).concat(treeType);
                        //create a directory sub_trees_dir if does not exist
                        File fpathdir = new File(fpathdirname);
                        if (!fpathdir.exists())
                        	fpathdir.mkdirs(); //create dir if doesn't exist
                        //make the contents of the tree
                        String fpathfilename = fpathdirname.concat(fname);
                        makeFile = new File(fpathfilename); //get the path plus name to store        	
                    	printSave(makeFile, eofstr);
                    } else { //if no treeGen
                        System.out.println("before ps" + getFileName);
                        makeFile = new File(getFileName);
						printSave(makeFile, eofstr);
					}
                }//end of while
                
                // Set by printSave when a saved line's first field starts with '*'. All such names
                // are listed in one dialog.
                if (ferror) {
                    String infmsg = "The * marked files are found to have some missing parent compartments \n";
                    JPanel jp = new JPanel();
                    for(int k=0;k<ferr_file.size();k++)
                        infmsg+=(ferr_file.get(k)).toString();
                    JOptionPane.showMessageDialog(mygobj,infmsg,"information",JOptionPane.INFORMATION_MESSAGE);      
                }
                dump.close();	      
                
            } catch (EOFException e) { e.printStackTrace();
                        // Code-001 means the response ended early, Code-002 any other failure
                        // while saving, and Code-003 below a failure before or during the upload.
                        sub_listmodel.addElement("Error in processing output (For Internal Use, Code-001:"+e+")");
                } catch (Exception e) { e.printStackTrace();
                            sub_listmodel.addElement("Error in processing output (For Internal Use, Code-002:"+e+")");
                        } finally {
                                // Removes whatever sits at index 1, which is the progress line
                                // added before the upload.
                                sub_listmodel.remove(1);
                            }
            
        } catch (Exception e) { e.printStackTrace();
            sub_listmodel.addElement("Error in processing output (For Internal Use, Code-003:"+e+")");
        }
    }

    /**
     * Description:
     * This method reads the lines sent by the server up to the given end marker,
     * shows them in the output list when they belong to the output file and
     * saves them to the given file.
     * 
     */
    public void printSave(File outfile, String eof) {
        // Opening the writer truncates outfile, so an existing file is replaced.
        try (BufferedWriter bufferedFile=new BufferedWriter(new FileWriter(outfile))) {
            String getFileName = null;
            String readline = null;
            StringTokenizer getFileST = null;
            String appendST = null;
            String substrST = null ;
            String nxt="";
            String ferrname="";
            String fnames= "";
            int namectr=0;
            System.out.println("entered printSave " + outfile.exists());
            getFileName = outfile.getName();   
            System.out.println("eof:" + eof);
            // readUTF never returns null. The loop ends on the marker, and an early end of stream
            // raises EOFException, which the IOException handler below catches, so the caller goes
            // on to the next file.
            while ((readline = dump.readUTF())!=null) { //dump is ObjectInputStream
                if (readline.equals(eof)) {
                    break;
                }
                
                // Tabs come back as tokens too, so appendST rebuilds the line with its original
                // tabs and only the first field changed. On Unix, "dir/a.swc\t12\t3" yields tokens
                // "dir/a.swc", "\t", "12", "\t", "3" and is saved as "a.swc\t12\t3".
                getFileST = new StringTokenizer(readline,"\t", true);
                appendST = "";
                substrST = "";
                namectr=0;
                while(getFileST.hasMoreElements()) {
                    nxt = getFileST.nextToken();
                    if (namectr == 0) { // first token holds the file name
                        // A leading '*' flags a file with missing parent compartments. Its name is
                        // cut at the first comma and recorded for the dialog.
                        if (nxt.startsWith("*")) {
                            ferror= true;
                            System.out.println("ferror: "+ferror);
                            ferrname=trimName(nxt);
                            System.out.println(ferrname);
                            int ind;
                            if ((-1) != ferrname.indexOf(",")) {
                                System.out.println("ferrname --> " + ferrname);
                                ind = ferrname.indexOf(",",0);
                            } else {
                                // A token never holds a tab, so the appended tab is the first one
                                // and the whole name is kept.
                                ferrname = ferrname+"\t";
                                ind = ferrname.indexOf("\t",0);
                            }
							
                            ferrname = ferrname.substring(0,ind);
                            ferrname = ferrname.replace('$', ':').replace('%',File.separatorChar);
                            ferrname = "*"+ferrname;
                            System.out.println("ferrname:"+ferrname);
                            ferr_file.add(ferrname);
                            nxt=ferrname;
                        } else if (!nxt.startsWith("#")) {
                            nxt = trimName(nxt);
                        }
                    }
                    // substrST is only for display, with a tab and a space after each token.
                    substrST += (nxt+"\t ");
                    appendST += nxt;
                    namectr++;
                }
				
                // Only lines of the main output file are echoed to the list.
                if (getFileName.equals(sub_makeobj.getOutFile().getName())) {
                    sub_listmodel.addElement(substrST);
                }
                
                int i=0;
                bufferedFile.write(appendST);
                bufferedFile.newLine();
            } //end of while
            bufferedFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * trims the path and returns the filename with
     * extension in the variable newname
     */
    public String trimName(String name) {
        String newname = "";
        // Cuts at the last separator found in the raw string, then decodes, so separators produced
        // by decoding stay. With no separator ind is -1 and the whole string is kept. On Unix,
        // "dir/x$y#z.swc" becomes "x:y z.swc".
        int ind = name.lastIndexOf(File.separator);
        if (ind==-1) //for nix case
                ind = name.lastIndexOf("/");
        int len = name.length();
        newname = name.substring(ind+1,len);
		newname = (newname.replace('%',File.separatorChar)).replace('$',':').replace('#',' '); 
        newname = newname.trim();
        return newname;
    }
	
    /*
     * Sends the contents of the file to the servlet through outputToServlet
     * in chunks of lines.
     */
    public void sendFile(File file) throws IOException {
        String readline = null;
        String chunk = "";
        int ctr=0;
        File ratio_err  = new File("cerr.txt");
        File nonlnrerr  = new File("cerr.txt");
        
        BufferedReader frombrd = new BufferedReader(new FileReader(file));

        
        try {
            // ctr is reset at 299, so ctr<300 never ends the loop; only the end of the file does.
            // Every line is resent ending in "\n", whatever its original line ending.
            while (((readline = frombrd.readLine()) != null)  && (ctr<300)) //readLine() reads a line containing
                //0x0a (line feed), 0x0d (carriage return), or a CR-LF sequence.
            {
                chunk = chunk+readline + "\n";
                ctr=ctr+1;
                // Chunks hold 299 lines, so 700 lines go out as 299, 299 and 102. The modified
                // UTF-8 form of each chunk must stay within the 65535 bytes that writeUTF accepts.
                if (ctr==299) {
                    outputToServlet.writeUTF(chunk);
                    outputToServlet.flush();
                    System.gc();
                    
                    ctr=0;
                    chunk="";
                }
                
                
            }
            
            
        } finally {
            frombrd.close();
            // The remainder is sent from finally, so it also goes out when reading fails. An empty
            // file sends no chunk, and a line count that is a multiple of 299 ends with an empty
            // chunk.
            if (file.length()!=0) {
                System.out.println("entered for null..");
                outputToServlet.writeUTF(chunk);
                outputToServlet.flush();
                System.gc();
            }
        }
    }  
    
}
