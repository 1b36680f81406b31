/*
 * Shows a main menu of seven labelled rows and opens a screen for the row that is tapped. onCreate
 * binds the ListView to a GalList adapter, which draws one row per strItem entry. The click
 * listener passes the tapped position to gotoGallery, which sends positions 0 to 5 to six gallery
 * activities and position 6 to an app store search.
 */
package com.welridor.glass.painting.designs.ideas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class GlassPaintingIdeas extends Activity {
	private ListView lstItem;
	private BaseAdapter listAdapter;
	
	/**
	 * These are the row labels. The clicked position is used directly as the switch key in
	 * gotoGallery, so reordering this array changes which screen each label opens.
	 */
	private String[] strItem={"Gallery 1","Gallery 2","Gallery 3","Patterns 1","Patterns 2","Patterns 3","More Apps"};

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        lstItem=(ListView)findViewById(R.id.lv_gallery);
        
        listAdapter=new GalList();
        
        lstItem.setAdapter(listAdapter);
        
        // p is the row index from the adapter, from 0 to 6 for the seven labels.
        lstItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int p, long arg3) {
				gotoGallery(p);
			}});
        
    }
    
    private void gotoGallery(int p){
    	switch(p){
    		case 0:
    		{
    			Intent intent0=
        				new Intent(this,GlassPaintingIdeasGal1.class);		
        			startActivity(intent0);
    			break;}
    		case 1:
    		{
    			Intent intent1=
    				new Intent(this,GlassPaintingIdeasGal2.class);		
    			startActivity(intent1);
    			break;}
    		case 2:
    		{
    			Intent intent2=
    				new Intent(this,GlassPaintingIdeasGal3.class);		
    			startActivity(intent2);
				break;}
    		case 3:
    		{
    			Intent intent3=
    				new Intent(this,GlassPaintingIdeasGal4.class);		
    			startActivity(intent3);
				break;}
    		case 4:
    		{
    			Intent intent4=
    				new Intent(this,GlassPaintingIdeasGal5.class);		
    			startActivity(intent4);
				break;}
    		case 5:
    		{
    			Intent intent5=
    				new Intent(this,GlassPaintingIdeasGal6.class);		
    			startActivity(intent5);
				break;}
    		case 6:
    		{
    			Intent intent6=
	    			new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleStudio"));
			    	// A market: URI only resolves when an app store app is installed. Without one,
			    	// startActivity throws ActivityNotFoundException, and the exception text is
			    	// shown in a toast instead of the app crashing.
			    	try{
			    		startActivity(intent6);
			    	}catch(ActivityNotFoundException e){
			    		Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			    	}
			    	break;}
    		// Any position above 6 falls through here and does nothing.
    		default:
    	}
    }
    
	/***** the list adapter *****/
    class GalList extends BaseAdapter{
    	private LayoutInflater inflater=getLayoutInflater();
    	
		/**
		 * The row count comes from strItem, so a new label adds a row but also needs a matching
		 * case in gotoGallery.
		 */
		public int getCount() {
			return strItem.length;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Each call inflates a new lst_menu row and sets its text from strItem at the same
		 * position.
		 */
		public View getView(int position, View v, ViewGroup parent) {
			View view=inflater.inflate(R.layout.lst_menu,null);
			
			TextView txtItem=(TextView)view.findViewById(R.id.txt_menu_item);
			txtItem.setText(strItem[position]);
			
			return view;
		}}
}
