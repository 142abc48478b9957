/*
 * Lists a user's orders and opens one in Orderitemlist when tapped. onCreate appends UsersID from
 * the intent to the GET URL and calls loadRecords, which checks connectivity, shows a
 * non-cancelable spinner and runs loadlistdata on a worker thread. loadlistdata turns the orders
 * array into fillMaps of labelled display strings; on the UI thread a null fillMaps closes the
 * screen, otherwise loadlistview binds the list and installs the tap handler, which passes
 * UsersID, OrderID and OrderNo on to Orderitemlist.
 */
package s3.d2dcustomer;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Orderslist extends ActionBarActivity {

	private ProgressDialog progress;
	ListView listView;
	CLS_JSONParser jParser = new CLS_JSONParser();
	JSONArray orders = null;
	/**
	 * Null until a reply is parsed; it backs both the adapter and the tap handler, so its order
	 * matches the list rows.
	 */
	List<HashMap<String, String>> fillMaps = null;
	int startIndex = 0;
	int endIndex = 10;
	/**
	 * UsersID 7 gives "...?APID=S3&PID=4&UID=7"; without extras the UID value is left empty.
	 */
	String url_all_orders = CLS_URI.GetDefaultURI() + "?APID=S3&PID=4&UID=";
	String strUserid;
	/**
	 * Set from the tapped row just before Orderitemlist is launched.
	 */
	String vOrderID;
	String vOrderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.hedg2));
		
		setContentView(R.layout.activity_orderslist);
		
		progress = new ProgressDialog(this);
		listView = (ListView) findViewById(R.id.pendinglistView1);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strUserid = extras.getString("UsersID");
			url_all_orders += strUserid;
		}
		
		// Runs immediately, so the orders load as soon as the screen opens.
		loadRecords();
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.orderslist, menu);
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
    	// Without a connection the screen closes right after the toast.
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
								// An empty orders array still gives a non-null, empty list, so the
								// screen stays open; only a failed fetch or parse closes it.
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
       System.out.println("before fillmap");	  
       JSONObject json = jParser.getJSONFromUrlGET(url_all_orders);
        
   	   try
   	   {
   		   if(json != null){
   			   
   		   
	           // A missing orders key throws before fillMaps is created, leaving it null.
	           orders = json.getJSONArray("orders");
	           fillMaps = new ArrayList<HashMap<String, String>>();
	             
	           for (int i = 0; i < orders.length(); i++) {
	               JSONObject c = orders.getJSONObject(i);
	                  
	               HashMap<String, String> map = new HashMap<String, String>();
	                  
	               // orderid keeps the raw saleorderid because it is passed on as OrderID; the
	               // other values get a label prefix since they are shown as-is, so docno 123
	               // becomes "Order No :123".
	               map.put("orderid", c.getString("saleorderid"));
	               map.put("orderno", "Order No :" + c.getString("docno"));
	               map.put("orderdate", "Order Date :" + c.getString("docdate"));
	               map.put("deliverydate", "Delivery Date : " + c.getString("deliverydate"));
	               map.put("status", "Status : " + c.getString("status"));
	               map.put("amount", "Amount : " + c.getString("netamount"));                  
	               fillMaps.add(map);
	                  
	           }
	           System.out.println("after fillmap");
	           }else{
				   finish();
	       }
   	   } catch (JSONException e) {
           e.printStackTrace();
           finish();
       }
    }

    public void loadlistview(){
    	   // orderdate is collected but not bound; positions must line up with the view ids, so
    	   // orderno fills textView1 and orderid fills textView5.
    	   String[] from = { "orderno", "deliverydate", "status","amount", "orderid"};
    	   
           SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
                   R.layout.pending_order, from, new int[] { R.id.textView1, R.id.textView2,R.id.textView3, R.id.textView4, R.id.textView5 });
              		    		 
           listView.setAdapter(adapter);
           
           listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	   public void onItemClick(AdapterView<?> parent, View view,
                       int position, long id) {
        		   // position indexes fillMaps directly, which holds because the adapter was built
        		   // on that same list in the same order.
        		   vOrderID = fillMaps.get(position).get("orderid");
        		   vOrderNo = fillMaps.get(position).get("orderno");
                   Intent i = new Intent(getApplicationContext(), Orderitemlist.class);
                   i.putExtra("UsersID", strUserid);
                   i.putExtra("OrderID", vOrderID);
                   // OrderNo carries the labelled string, which Orderitemlist puts into its title.
                   i.putExtra("OrderNo", vOrderNo);
                   startActivity(i);
              }

           });
   }
    
    
}
