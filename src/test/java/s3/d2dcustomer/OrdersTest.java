package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrdersTest extends ServerCase {

	static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void optionsOpensEachScreenWithUsersId() throws Exception {
		Activity options = signin("asha@example.com", "asha123");
		assertScreen(Orderslist.class, "1", click(options, R.id.btnOrders));
		assertScreen(Userprofile.class, "1", click(options, R.id.btnProfile));
		assertScreen(Updatepwd.class, "1", click(options, R.id.btnPassword));
	}

	@Test
	public void ordersListOpensProductsOfTappedOrder() throws Exception {
		Activity orders = click(signin("asha@example.com", "asha123"), R.id.btnOrders);
		ListView list = (ListView) orders.findViewById(R.id.pendinglistView1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Order No :SO102", row(list, 1, R.id.textView1));
		assertEquals("Status : Pending", row(list, 1, R.id.textView3));
		list.performItemClick(null, 1, 0);
		Activity items = Start.next(orders);
		assertScreen(Orderitemlist.class, "1", items);
		assertEquals("102", items.getIntent().getStringExtra("OrderID"));
		assertEquals("Products of Order No :SO102", items.getTitle().toString());
		list = (ListView) items.findViewById(R.id.productlistView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Vitamin C 500mg", row(list, 0, R.id.prditem2));
		assertEquals("120.00", row(list, 0, R.id.prditem5));
	}

	@Test
	public void otherCustomerSeesNoneOfTheseOrders() throws Exception {
		Activity items = Start.open(new Intent(RuntimeEnvironment.getApplication(), Orderitemlist.class)
			.putExtra("UsersID", "2").putExtra("OrderID", "101").putExtra("OrderNo", "Order No :SO101"));
		assertEquals(0, ((ListView) items.findViewById(R.id.productlistView1)).getAdapter().getCount());
		Activity orders = open(Orderslist.class, "2");
		assertEquals(0, ((ListView) orders.findViewById(R.id.pendinglistView1)).getAdapter().getCount());
	}

	@Test
	public void confirmOrderChangesItsStatus() throws Exception {
		JSONObject json = new CLS_Userfunction().confirmOrder("1", "102", "18.52", "73.85");
		assertEquals("1", json.getString("success"));
		Activity orders = click(signin("asha@example.com", "asha123"), R.id.btnOrders);
		ListView list = (ListView) orders.findViewById(R.id.pendinglistView1);
		assertEquals("Status : Confirmed", row(list, 1, R.id.textView3));
		assertEquals("0", new CLS_Userfunction().confirmOrder("2", "101", "0", "0").getString("success"));
	}

	@Test
	public void listsCloseWithoutAnswer() throws Exception {
		server.stop();
		assertTrue(open(Orderslist.class, "1").isFinishing());
		assertTrue(open(Orderitemlist.class, "1").isFinishing());
		offline();
		assertTrue(open(Orderslist.class, "1").isFinishing());
		assertToast("No Internet Connection.");
	}
}
