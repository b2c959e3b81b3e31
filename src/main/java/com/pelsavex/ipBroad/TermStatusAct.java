/*
 * Shows and edits the raw parameter block of one terminal, chosen by the static deviceIndex and
 * termIndex. buildParamViews turns the terminal's UiDescFile items into widgets and stores each
 * widget in its UiItem. refreshParamViews copies mParmas into those widgets and applyParamViews
 * copies them back, so the widgets must be built first. requestParams and sendParams exchange the
 * block with the device through MainAct's JNI calls.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.util.Locale;

public class TermStatusAct extends MyActivity{
	public static TermStatusAct instance = null;

	/**
	 * Index into MainAct.instance.apList. If it or termIndex is -1, no terminal is chosen and
	 * every parameter method here returns early (applyParamViews returns false).
	 */
	public static int deviceIndex = -1;
	public static int termIndex = -1;
	
    private Button saveButton;		// 按钮
    private Button getButton;	// 按钮
    private Button irCtlButton;	// 按钮

    private int counter = 0;
    
    /**
     * Scales dp by the display density and rounds half up by adding 0.5 before truncating; for
     * example 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    public static int dpToPx(Context context, float dp) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dp * scale + 0.5f); 
    } 

	  /**
	   * Reads an unsigned little-endian value of 1, 2 or 4 bytes from offset, masking each byte so
	   * sign extension can't spill into higher bits; bytes 0x34, 0x12 with size 2 give 0x1234 =
	   * 4660. Any other size returns -1.
	   */
	  private static int readParamValue(byte[] params, int offset, int size) {
	    	int val = -1;
			if(size == 1) {
				val = (params[offset] & 0xFF);
			}
			else if(size == 2) {
				val = ((params[offset] & 0xFF) | ((params[offset + 1] << 8) & 0xFF00) );
			}
			else if(size == 4) {
				// With size 4 the top byte fills the sign bit, so stored values of 0x80000000 and
				// above come back negative.
				val = ((params[offset] & 0xFF) | ((params[offset + 1] << 8) & 0xFF00) | ((params[offset + 2] << 16) & 0xFF0000) | ((params[offset + 3] << 24) & 0xFF000000) );
			}
			return val;
	   }

	    // Request the parameters of the selected terminal
	    static void requestParams() {
	    	// Asks the device that owns the terminal, identified by its handle, for the parameters
	    	// of terminal termIndex.
	    	if( (deviceIndex != -1) && (termIndex != -1) ) {
	    		MainAct.instance.JniRequestGetTermParams(MainAct.instance.apList[deviceIndex].handle, termIndex);
	    	}
	    }

	    /**
	     * Adds one row per UiItem to vwGroup. Items of nonzero kind become a 20 dp empty spacer.
	     * Items of kind 0 get a label plus a control chosen by controlType: 0 a spinner, 1 an edit
	     * box or, when stepper is nonzero, a minus/edit/plus stepper, and 2 an image switch. The
	     * control is kept in item.spinner, item.edit or item.switchView.
	     */
	    private void buildParamViews(ViewGroup vwGroup) {
	    	int i;
	    	if(deviceIndex == -1 || termIndex == -1) {
	    		return;
	    	}
	    	UiDescFile table = MainAct.instance.apList[deviceIndex].terms[termIndex].mUiDescFile;
	    	// Without a UI description there are no rows.
	    	if(table == null) {
	    		return;
	    	}
	        	for(i = 0; i < table.itemCount; i++) {
	        	UiItem item = table.items[i];
	        	if(item.kind != 0) {
	            	LinearLayout lineLayout = new LinearLayout(this);
	            	lineLayout.setOrientation(LinearLayout.HORIZONTAL);
	            	
	            	TextView textView = new TextView(this);
	            	textView.setHeight(dpToPx(this,20));
	            	textView.setText("");
	            	lineLayout.addView(textView);
	            	
	            	vwGroup.addView(lineLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
	                 	        				ViewGroup.LayoutParams.WRAP_CONTENT));   
	        	}
	        	else {
	        		if((item.controlType == 1) &&(item.stepper != 0) ) {
		            	LinearLayout lineLayout = new LinearLayout(this);
		            	lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		            	
		            	TextView textView = new TextView(this);
		            	textView.setHeight(dpToPx(this,4));
		            	textView.setText("");
		            	lineLayout.addView(textView);
		            	
		            	vwGroup.addView(lineLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
		                 	        				ViewGroup.LayoutParams.WRAP_CONTENT));   
	        		}
		            	TableRow tbRow=new TableRow(this);
	            	
	            	TextView textView = null;
	            	if(item.controlType == 0) {
	            		textView = new MyTextView(this);
	            	}
	            	else {
	            		textView = new TextView(this);
	            	}
	            	// Label widths follow the control beside the label: fixed 140 by 50 dp for
	            	// spinners, 158 dp for stepper edits, 130 dp for switches and 80 dp otherwise.
	            	if(item.controlType == 0) {
	            		((MyTextView) textView).setFixedSize(dpToPx(this,140), dpToPx(this,50));
	            	} 
	            	else if((item.controlType == 1) &&(item.stepper != 0) ){
	            		textView.setWidth(dpToPx(this,158));
	            	} 
	            	else if(item.controlType == 2) {
		            	textView.setWidth(dpToPx(this,130));
	            	} 
	            	else {
		            	textView.setWidth(dpToPx(this,80));
	            	}
	            	textView.setHeight(dpToPx(this,50));
	            	textView.setGravity(Gravity.CENTER);
	            	textView.setTextColor(item.color);
	            	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	            	textView.setText(item.name);
	            	tbRow.addView(textView);
	    	    	if(item.controlType == 0) {
	    	    		item.spinner = new MySpinner(this);
	    	    		Spinner spinner = item.spinner;
	    	    		// The spinner position is the index into entries. refreshParamViews and
	    	    		// applyParamViews map that position back to entries[].id.
	    	    		String[] sa = new String [item.entryCount];
	    	    		for(int j = 0; j < item.entryCount; j++) {
	    	    			sa[j] = item.entries[j].name;
	    	    		}
	    	    		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
		                        							R.layout.cust_spin_item, sa );
	    	    		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	    		spinner.setAdapter(aa);
	    	    		((MySpinner) item.spinner).setFixedSize(dpToPx(this,140), dpToPx(this,43));
	    	    	    tbRow.addView(spinner);
	    	    	} 
	    	    	else if(item.controlType == 1) {	// Edit
	    	    		// When readOnly is nonzero, the key listener is removed so the user can't
	    	    		// type. refreshParamViews still fills the box, and applyParamViews skips
	    	    		// it.
	    	    		if(item.stepper == 0) {
		    	    	item.edit = new EditText(this);
		    	    	EditText edit = item.edit;
		    	    	edit.setWidth(dpToPx(this,80));
		    	    	edit.setHeight(dpToPx(this,48));
		    	    	if(item.readOnly != 0) {
		    	    		edit.setKeyListener(null);
		    	    	}
		    	    	tbRow.addView(edit);
	    	    		}
	    	    		else {
	    		            LinearLayout stepper = new LinearLayout(this);
	    		            stepper.setOrientation(LinearLayout.HORIZONTAL);
	    		            stepper.setGravity(Gravity.CENTER_VERTICAL);
	    		            
	    		            Button btnSub = new Button(this);   
	    		            btnSub.setWidth(dpToPx(this,40));
	    		            btnSub.setHeight(dpToPx(this,40));
	    		            btnSub.setGravity(Gravity.CENTER);
	    		            btnSub.setBackgroundResource(R.drawable.btn_sub_u);
	    		            // Touches on the minus button go to DecrementTouchListener and touches
	    		            // on the plus button to IncrementTouchListener, each built with this
	    		            // activity and the item. The edit box between them takes no typing.
	    		            btnSub.setOnTouchListener(new DecrementTouchListener(this, item));
	    		            stepper.addView(btnSub);  
	    	    	    	item.edit = new EditText(this);
	    		            EditText edit = item.edit;
	    	    	    	edit.setWidth(dpToPx(this,78));
	    	    	    	edit.setHeight(dpToPx(this,48));
	    	    	    	edit.setGravity(Gravity.CENTER);
	    		            edit.setKeyListener(null);		// 禁止数值框输入	
	    		            stepper.addView(edit);
	    		            
	    		            Button btnAdd = new Button(this);
	    		            btnAdd.setWidth(dpToPx(this,40));
	    		            btnAdd.setHeight(dpToPx(this,40));
	    		            btnAdd.setGravity(Gravity.CENTER);
	    		            btnAdd.setBackgroundResource(R.drawable.btn_add_u);
	    		            btnAdd.setOnTouchListener(new IncrementTouchListener(this, item));
	    		            
	    		            stepper.addView(btnAdd);
	    		            tbRow.addView(stepper);
	    	    		}
	    	    	} // end if edit
	    	    	else if(item.controlType == 2) {
	    	    		item.switchView = new MyImageView(this);
	    	    		ImageView iv = item.switchView;
	    	    		iv.setBackgroundResource(R.drawable.sw_off);
	    	            ((MyImageView) item.switchView).setFixedSize(dpToPx(this,130), dpToPx(this,48));
	    	            // The tag holds the switch's numeric value and starts at 0 to match the
	    	            // sw_off image; refreshParamViews replaces it and applyParamViews writes
	    	            // it back.
	    	            iv.setTag(0);
	    	            iv.setOnTouchListener(new ToggleSwitchTouchListener(this));
	    	            tbRow.addView(iv);
	    	    	}
	    	    	
	            	TableLayout tabletable = new TableLayout(this); 
	            	tabletable.setStretchAllColumns(true);
	            	tabletable.addView(tbRow,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));  
	                 vwGroup.addView(tabletable, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
	             	        				ViewGroup.LayoutParams.WRAP_CONTENT));    
	        	}
	    	}
	    }

	    // Send the edited parameters of the selected terminal
	    static void sendParams(TermStatusAct act) {
	    	// Sends only if the parameters are marked valid and applyParamViews copies every
	    	// editable widget without a parse error. The whole TermInfo goes out with the device
	    	// handle and terminal index.
	    	if( (deviceIndex == -1) || (termIndex == -1) ) {
	    		return;
	    	}
	    	TermInfo ti = MainAct.instance.apList[deviceIndex].terms[termIndex];
	    	if(ti.mParmasValid && act.applyParamViews()) {
	    		MainAct.instance.JniRequestSetTermParams(MainAct.instance.apList[deviceIndex].handle, termIndex, ti);
	    	}
	    }
	    
	    /**
	     * Inverse of readParamValue: stores the low 1, 2 or 4 bytes of val little-endian at offset
	     * and drops higher bits, so 300 (0x12C) written with size 1 becomes 44. Other sizes write
	     * nothing.
	     */
	    private static void writeParamValue(byte[] params, int offset, int size, int val) {
			if(size == 1) {
				params[offset] = (byte) (val & 0xFF);
			}
			else if(size == 2) {
				params[offset] = (byte) (val & 0xFF);
				params[offset + 1] = (byte) ((val >> 8) & 0xFF);
			}
			else if(size == 4) {
				params[offset] = (byte) (val & 0xFF);
				params[offset + 1] = (byte) ((val >> 8) & 0xFF);
				params[offset + 2] = (byte) ((val >> 16) & 0xFF);
				params[offset + 3] = (byte) ((val >> 24) & 0xFF);
			}
	   }

	    /**
	     * Copies mParmas into the widgets made by buildParamViews and skips spacer items. It
	     * returns early when mParmasValid is false or there is no UI description.
	     */
	    static void refreshParamViews() {
	    	int i;
	    	if( (deviceIndex == -1) || (termIndex == -1) ) {
	    		return;
	    	}
	    	TermInfo ti = MainAct.instance.apList[deviceIndex].terms[termIndex];
	    	if(ti.mParmasValid != true || ti.mUiDescFile == null) {
	    		return;
	    	}
	        for(i = 0; i < ti.mUiDescFile.itemCount; i++) {
	        	UiItem item = ti.mUiDescFile.items[i];
	        	if(item.kind != 0) {
	        		continue;
	        	}
	        	if(item.controlType == 0) {
	        		int val = readParamValue(ti.mParmas, item.offset, item.size);
	        		// The spinner shows the entry whose id equals the stored value; if none
	        		// matches, sel stays -1 and is passed to setSelection as it is.
	        		int sel = -1;
	        		for(int j = 0; j < item.entryCount; j++) {
	        			if(item.entries[j].id == val) {
	        				sel = j;
	        				break;
	        			}
	        		}
	        		item.spinner.setSelection(sel);
	        	}
	        	else if(item.controlType == 1) {
	        		if(item.dataType == 2) {
	        			float fv;
	    	    		// mParmas holds floats little-endian, but ByteBuffer reads big-endian by
	    	    		// default, so the bytes are reversed first: stored 00 00 80 3F becomes 3F
	    	    		// 80 00 00 and reads as 1.0f.
	    	    		byte[] valByte = new byte[4];
	    	    		int k = 0; 
	    	    		valByte[k++] = ti.mParmas[item.offset+3];
	    	    		valByte[k++] = ti.mParmas[item.offset+2];
	    	    		valByte[k++] = ti.mParmas[item.offset+1];
	    	    		valByte[k++] = ti.mParmas[item.offset+0];
	    	    		fv = ByteBuffer.wrap(valByte).asFloatBuffer().get();
	    	    		String st = "";
	        			// decimals picks 1 to 6 digits after the point, and any other value falls
	        			// back to 1. Locale.US keeps a dot as the decimal point, which
	        			// Float.parseFloat in applyParamViews accepts.
	        			switch(item.decimals) {
	        			case 1:
		    	    		st = String.format(Locale.US, "%1.1f", fv);
		    	    		break;
	        			case 2:
		    	    		st = String.format(Locale.US, "%1.2f", fv);
		    	    		break;
	        			case 3:
		    	    		st = String.format(Locale.US, "%1.3f", fv);
		    	    		break;
	        			case 4:
		    	    		st = String.format(Locale.US, "%1.4f", fv);
		    	    		break;
	        			case 5:
		    	    		st = String.format(Locale.US, "%1.5f", fv);
		    	    		break;
	        			case 6:
		    	    		st = String.format(Locale.US, "%1.6f", fv);
		    	    		break;
	        			default:
		    	    		st = String.format(Locale.US, "%1.1f", fv);
		    	    		break;
	        			}
	    	    		item.edit.setText(st);
	        		}
	        		else if(item.dataType == 3) {
		        		int val = readParamValue(ti.mParmas, item.offset, item.size);
		        		// Data type 3 is packed: bits 16-19, 11-15, 6-10 and 0-5 are shown as a-b
		        		// c:dd, so 211717 = (3<<16)|(7<<11)|(12<<6)|5 shows as 3-7 12:05.
		        		int lyear = (val >> 16) & 0xF;
		        		int lmonth = (val >> 11) & 0x1F;
		        		int lday = (val >> 6) & 0x1F;
		        		int lminute = val & 0x3F;
		        		item.edit.setText(String.format("%d", lyear) + "-" + String.format("%d", lmonth) + " " +
		        				    String.format("%d", lday) + ":" + String.format("%02d", lminute));
	        		}
	        		else {
	            		int val = readParamValue(ti.mParmas, item.offset, item.size);
	            		item.edit.setText(String.format("%d", val));
	        		}
	        	}
	        	else if(item.controlType == 2) {
	        		int val = readParamValue(ti.mParmas, item.offset, item.size);
	        		// The tag takes the raw stored value rather than 0 or 1, and any nonzero value
	        		// shows the on image.
	        		item.switchView.setTag(val);
	        		if(val == 0) {
	        			item.switchView.setBackgroundResource(R.drawable.sw_off);
	        		}
	        		else {
	        			item.switchView.setBackgroundResource(R.drawable.sw_on);
	        		}
	        	}
	        }    
	    }

	    // Open the IR control screen
	    static void openIrCtl(TermStatusAct act) {
	    	act.startActivity(new Intent(act, TermIrctlAct.class));
	    }
	    
		/**
		 * Copies editable widgets of kind 0 back into mParmas and returns true once the loop
		 * completes. A spinner position becomes entries[sel].id, edit text is parsed as a float
		 * for data type 2 or as an int for types other than 2 and 3, and a switch contributes its
		 * tag.
		 */
		final boolean applyParamViews() {
	     	int i;
	    	if( (deviceIndex == -1) || (termIndex == -1) ) {
	    		return false;
	    	}
	    	TermInfo ti = MainAct.instance.apList[deviceIndex].terms[termIndex];
	    	if(ti.mParmasValid != true || ti.mUiDescFile == null) {
	    		return false;
	    	}
	    	for(i = 0; i < ti.mUiDescFile.itemCount; i++) {
	    		UiItem item = ti.mUiDescFile.items[i];
	        	if(item.kind != 0) {
	        		continue;
	        	}
	        	if(item.readOnly != 0) {
	        		continue;
	        	}
	        	if(item.controlType == 0) {	// Select
	        		int sel = item.spinner.getSelectedItemPosition();
				// An out-of-range position, such as -1 when nothing is selected, leaves that
				// item's bytes unchanged and does not fail the save.
				if( (sel < 0) || (sel >= item.entryCount) ) {
	        			continue;
	        		}
	    			writeParamValue(ti.mParmas, item.offset, item.size, item.entries[sel].id);
	        	}
	        	else if(item.controlType == 1) {	// Edit
	        		String st = item.edit.getText().toString();
	        		if(item.dataType == 2) {
		    	    	try {
		    	       		float fv = Float.parseFloat(st);
		    	       		byte[] valByte = new byte[4];
		    	        	// The float is put big-endian into a 4-byte buffer and copied in
		    	        	// reverse order, mirroring refreshParamViews: 1.0f gives 3F 80 00 00
		    	        	// in the buffer and stores 00 00 80 3F.
		    	        	ByteBuffer buf = ByteBuffer.allocate(4);
		    	       		buf.asFloatBuffer().put(fv);
		    		        buf.get(valByte);
		    	    		int k = 0; 
		    	    		ti.mParmas[item.offset + k] = valByte[3 - k]; k++;
		    	    		ti.mParmas[item.offset + k] = valByte[3 - k]; k++;
		    	    		ti.mParmas[item.offset + k] = valByte[3 - k]; k++;
		    	    		ti.mParmas[item.offset + k] = valByte[3 - k]; k++;
		    	    	} catch (NumberFormatException e) {
		            		// On a parse error the user is told and false is returned at once;
		            		// items earlier in the list are already written into mParmas.
		            		Toast toast = Toast.makeText(this, "数据输入有误，请检查！", Toast.LENGTH_SHORT);        
		            		toast.show();
		            		return false;
		            	}
	        		}
	        		else if(item.dataType == 3) {
	        		
	        		}
	        		else {
		    	    	try {
		        			writeParamValue(ti.mParmas, item.offset, item.size, Integer.parseInt(st));
		    	    	} catch (NumberFormatException e) {
		                		Toast toast = Toast.makeText(this, "数据输入有误，请检查！", Toast.LENGTH_SHORT);        
		                		toast.show();
		                		return false;
		                }
	        		}
	        	}
	        	else if(item.controlType == 2) {	// ToggleSwitch
        			writeParamValue(ti.mParmas, item.offset, item.size, (Integer) item.switchView.getTag());
	        	}
	    	}
	        return true;
		}
		
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	    	// The title shows the UI description's device name and description if present,
	    	// otherwise the manufacturer and device codes as four hex digits each. It ends with
	    	// the terminal id as eight uppercase hex digits, so 0x1A2B shows as 00001A2B.
	    	if ((deviceIndex != -1) && (termIndex != -1)) {
	    		TermInfo ti = MainAct.instance.apList[deviceIndex].terms[termIndex];
	    		if(ti.mUiDescFile != null) {
	        		setTitle(ti.mUiDescFile.devName + " - " + ti.mUiDescFile.devDesc + " - " +
	                    		String.format("%1$08X", ti.mTermId));
	    		}
	    		else {
	        		setTitle(	String.format("%04X", ti.mManufCode) + "-" + 
	        					String.format("%04X", ti.mDeviceCode) + " - " +
	                    		String.format("%1$08X", ti.mTermId));
	    		}
	    	}
	    	
	    	instance = this;
	        setContentView(R.layout.term_status);	// 设置布局文件

	        saveButton = (Button) findViewById(R.id.buttonSave);
	        getButton = (Button) findViewById(R.id.buttonGet);
	        irCtlButton = (Button) findViewById(R.id.buttonIrCtl);

	        saveButton.setOnClickListener(new TermStatusClickListener(this));
	        getButton.setOnClickListener(new TermStatusSearchListener(this));
	        irCtlButton.setOnClickListener(new TermStatusIrCtlListener(this));

            LinearLayout ll = (LinearLayout) findViewById(R.id.scrollView0);
	        // The widgets are built before refreshParamViews fills them, because refreshing
	        // dereferences the controls stored in each UiItem.
	        buildParamViews(ll);
	        refreshParamViews();
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        instance = null;
	    }

	    
	    @Override
	    protected void onStart() {
	        super.onStart();
	    }
	    
	    
	    @Override
	    protected void onStop() {
	        super.onStop();
	    }
}
