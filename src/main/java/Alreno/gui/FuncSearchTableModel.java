package Alreno.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Purpose : 
 * Table model holding the search conditions of the Search Tab pane of the
 * Function Panel.
 * 
 */

public class FuncSearchTableModel extends AbstractTableModel {
    /**
     * Raised by setElement and lowered by removeRow; removeAll leaves it unchanged.
     */
    protected int counter;
    public ArrayList rows; // container for the displayed list 
    public final String[] COLUMN_NAMES = new String[] {"Connector", "Function_name", "Metric", "Operator", "Value"};

    /**
     * Description: This is the constructor of the class FuncSearchTableModel.
     */
	public FuncSearchTableModel() {
         counter=0;
         rows = new ArrayList();
    }
    
    /**
     * Description: This method returns the list of rows.
     * @return rows type ArrayList - An array that holds the search data
     * 
     */
    public ArrayList getDataList() {
         return rows;
    }
    
    /**
     * DESCRIPTION:
     * This method adds a row with the given function name to the search table.
     * The first row gets the connector "None", the others "And".
     * @param fname type String - the function name
     * 
     */
    public void setElement(String fname) {
         counter++;
         SearchTableRow data = new SearchTableRow();
         data.Fname = fname;
         // Only the first row gets "None", as no condition precedes it; later rows default to
         // "And".
         if (rows.size()==0) data.connector="None"; else data.connector="And";
         rows.add(data);
         fireTableRowsInserted(rows.size()-1,rows.size()-1);  
    }

    @Override
    /**
     * Description: This method is used to determine the rowCount of the
     * table
     * @return rows.size() type int - row size based on the elements in the rows array.
     * 
     */
    public int getRowCount() {return rows.size();}
    
    @Override
    /**
     * Description: This method is used to determine the colunmCount of the
     * table
     * @return COLUMN_NAMES.length type int - returnss column length
     */
    public int getColumnCount() {return COLUMN_NAMES.length;}
    
    @Override
    /**
     * Description:
     * This method is used to get the value at the particular row and column 
     * specified in the parameter list.
     * @param row type int - index value.
     * @param column type int - index value 
     * @return cell type Object - value in the cell located at row,column
     * 
     */
    public Object getValueAt(int row, int column) {
	 Object cell= null;
     
     try {
          // A bad row index or an unknown column leaves cell null, and the exception is swallowed.
          SearchTableRow data = (SearchTableRow)rows.get(row); //get inserted table row
          //check which column and set it
          switch (column) {
          	case 0: cell = data.connector; break;
            case 1: cell = data.Fname; break;
            case 2: cell = data.metric; break;
            case 3: cell = data.operator; break;
            case 4: cell = data.value; break;
          }
     } catch (Exception e) {}
     
	 return cell;
	}
    
    /**
     *  Description: This method is used to remove all rows in the table. 
     *  
     */
	public void removeAll() { //removes the entire list except Header
        try {
            int size = rows.size();
            rows.removeAll(rows);
            // On an empty list this still reports a deletion of row 0.
            fireTableRowsDeleted(0,Math.max(size-1,0));
        }catch(NullPointerException e) {}
    }
    
    @Override
    /**
     * Description: This method returns the column name to be
     * displayed on the screen
     * @param colum type int - column number being passed.
     */
	public String getColumnName(int column) {
        try {
            // An out-of-range column gets an empty header instead of an exception.
            return COLUMN_NAMES[column];
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    /**
     * Description: This method is used to set the value at the particular row and column
     * in the search Tab pane.
     * @param  cellvalue1 type Object - value to be set at cell
     * @param row type int - index value
     * @param column type int - index value
     * 
     */
    public void setValueAt(Object cellvalue1, int row, int col) {
      try {
          // Values must be Strings. Anything else throws ClassCastException, which is swallowed,
          // so no update event fires.
          SearchTableRow data = (SearchTableRow)rows.get(row);
          switch (col) {
          	case 0: data.connector = ((String)cellvalue1).toString(); break;
            case 1: data.Fname = ((String)cellvalue1).toString(); break;
            case 2: data.metric = ((String)cellvalue1).toString(); break;
            case 3: data.operator = ((String)cellvalue1).toString(); break;
		case 4: data.value = ((String)cellvalue1).toString(); break;
          }
          
          fireTableCellUpdated(row, col);
      } catch (Exception e) {}
       
    }
    
    /**
     * Takes the class from row 0, so it needs at least one row with a non-null value in that
     * column; otherwise getClass() throws NullPointerException.
     */
    @Override
    /**
     *  Description: This method returns the class of the values in a column.
     *  @param column type int - index value
     * 
     */
	public Class getColumnClass(int column) {return getValueAt(0, column).getClass();}
	
    @Override
    /**
     * Description: This method is used to tell whether a cell is editable. 
     * @param row type int - index value
     * @param column type int - index value
     * @return true/false type boolean - the connector column is editable for all rows
     * but the first, the function name column never, the other columns always.
     * 
     */
	public boolean isCellEditable(int row, int column) {
	    // Connector is editable from the second row on, since the first keeps "None". The function
	    // name is never editable; metric, operator and value always are.
	    if (column < 2 && (row <= 0 || column != 0)) return false;
		return true;
    }
    
    /**
     * Description: This method is used to remove a row from
     * the table. 
     * @param row type int - index value
     */
	public void removeRow(int row) {
        try {
            // rows.get throws on a bad index before anything changes, so counter and listeners
            // stay untouched.
            rows.remove(rows.get(row));
            counter--;
            fireTableRowsDeleted(row,row);
        } catch (IndexOutOfBoundsException e) {}
    }
    
    

}
