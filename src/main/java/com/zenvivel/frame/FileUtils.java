/*
 * Stores and reads small text values as files in the app's private internal storage. Both methods
 * print I/O errors instead of throwing them.
 */
package com.zenvivel.frame;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

	 
	/**
	 * MODE_PRIVATE truncates any existing file, so each call replaces the file's content instead
	 * of appending. A null value throws NullPointerException, which is not caught.
	 */
	public static void writeFile(Context context,String fileName,String value) { 
		try{
			FileOutputStream fso = context.openFileOutput(fileName, Context.MODE_PRIVATE);  
			OutputStreamWriter osw = new OutputStreamWriter(fso);
			osw.write(value, 0, value.length());
			osw.flush();
			osw.close();
			fso.close();
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		}  
	}
	public static String readFile(Context context,String fileName){
		String content = ""; 
		try{ 
			FileInputStream fsi = context.openFileInput(fileName);  
		    InputStreamReader isr = new InputStreamReader(fsi);
		    BufferedReader br = new BufferedReader(isr,1024);
		    String line;
		    while((line = br.readLine()) !=null) {
		    	// Line terminators are dropped while concatenating, so a file holding "a\nb" reads
		    	// back as "ab". A missing file yields the initial "" rather than null.
		    	content =content + line;
		    }
		    br.close();
		    isr.close();
		    fsi.close();
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		}    
		return content;
	}
	
}
