/*
 * Shows the line items of one order fetched with a GET request. onCreate reads OrderID, UsersID
 * and OrderNo from the launching intent, which Orderslist supplies, completes the query URL and
 * calls loadRecords. loadRecords checks connectivity and runs loadlistdata on a worker thread,
 * which parses the orderdetail array into fillMaps, one map per item. A UI-thread callback then
 * closes the screen when fillMaps is still null, or binds the maps to the list through
 * loadlistview.
 */
package s3.d2dcustomer;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Orderitemlist extends ActionBarActivity {

	private ProgressDialog progress;
	ListView listView;
	TextView txtView;
	String strOrderID, strUserID;
	/**
	 * Stays null unless a reply is parsed far enough to create it; the callback treats null as
	 * failure and closes the screen.
	 */
	List<HashMap<String, String>> fillMaps = null;
	
	/**
	 * onCreate appends the ids: OrderID 42 and UsersID 7 give "...?APID=S3&PID=5&OID=42&UID=7".
	 * Without extras the URL is requested ending in "OID=".
	 */
	String url_all_products = CLS_URI.GetDefaultURI() + "?APID=S3&PID=5&OID=";
	Boolean isInternetPresent = true;
	CLS_JSONParser jParser = new CLS_JSONParser();
	JSONArray orderItems = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.hedg2));
		
		setContentView(R.layout.activity_orderitemlist);
		progress = new ProgressDialog(this);
		 
		listView = (ListView) findViewById(R.id.productlistView1);

       
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strOrderID = extras.getString("OrderID");
			strUserID = extras.getString("UsersID");
			// OrderNo arrives from Orderslist already labelled, so docno 123 yields the title
			// "Products of Order No :123".
			setTitle("Products of " + extras.getString("OrderNo"));
			url_all_products += strOrderID + "&UID=" +strUserID;
		}
		System.out.println(url_all_products);
		// Called straight from onCreate, so the fetch starts as soon as the screen opens.
		loadRecords();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.orderitemlist, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void loadRecords()
    {
    	CLS_ConDetect cd = new CLS_ConDetect(getApplicationContext());
    	Boolean isInternetPresent = cd.isConnectingToInternet();
    	System.out.println("check connection");
    	// With no connection the screen closes right after the toast, since it has nothing to
    	// show.
    	if (!isInternetPresent.booleanValue()) {
    		Toast.makeText(this, "No Internet Connection.",Toast.LENGTH_SHORT).show();
        	finish();
        }else{
			            
				progress.setMessage("Processing . . .");
				progress.setCancelable(false);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// display progress bar
				progress.show();
				Thread t = new Thread() {// the waiter thread

					public void run() {
						loadlistdata();
						progress.cancel();
						runOnUiThread(new Runnable() {
							public void run() {
								// An empty orderdetail array still gives an empty, non-null list,
								// so the screen stays open with no rows.
								if (fillMaps == null){
									finish();
								}else{
									loadlistview();
								}
								
							}
						});
						
						
					}
				};
				t.start();
        }
    }
    

    public void loadlistdata(){
       //load from server
       JSONObject json = jParser.getJSONFromUrlGET(url_all_products);
        
   	   try
   	   {
   		   if(json != null){
   			   
	           // A missing orderdetail key throws before fillMaps is created, which keeps it null
	           // and closes the screen.
	           orderItems = json.getJSONArray("orderdetail");
	           fillMaps = new ArrayList<HashMap<String, String>>();
	             
	           for (int i = 0; i < orderItems.length(); i++) {
	               JSONObject c = orderItems.getJSONObject(i);
	                  
	               HashMap<String, String> map = new HashMap<String, String>();
	                  
	               // Each item needs all seven keys; one missing key throws, ending the loop with
	               // only the earlier items kept. Server keys are renamed here: totalqty to qty,
	               // netamount to amount and discountamount to disamount.
	               map.put("serial", c.getString("serial"));
	               map.put("qty", c.getString("totalqty"));
	               map.put("mrp", c.getString("mrp"));
	               map.put("amount", c.getString("netamount"));
	               map.put("disamount", c.getString("discountamount"));
	               map.put("packing", c.getString("packing"));
	               map.put("product", c.getString("product"));
	               
	               fillMaps.add(map);
	                  
	           }
	           }else{
				   finish();
	       }
   	   } catch (JSONException e) {
           e.printStackTrace();
           finish();
       }
    }

    public void loadlistview(){
    	   
    	// Only five of the seven keys are shown; packing and disamount are collected but not
    	// bound. Positions must line up with the view ids, so serial fills prditem1 and amount
    	// fills prditem5.
    	String[] from = { "serial", "product", "qty","mrp","amount"};
    	
    	SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
                R.layout.list_item, from, new int[] { R.id.prditem1, R.id.prditem2, R.id.prditem3, R.id.prditem4, R.id.prditem5});
           		    		 
        listView.setAdapter(adapter);

   }
	
}
