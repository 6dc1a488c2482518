/*
 * Backs an expandable settings list with four groups (grid size, color scale, reverse match and
 * case), each child row acting as a radio button whose index is the stored setting value.
 * getChildView inflates each row, marks the row whose index matches the value read from
 * RefrenceWrapper, and caches it in view0 to view3. The shared click listener then saves the
 * choice and swaps the radio images between cached rows. A grid-size tap saves nothing itself: it
 * opens the reused confirm dialog through onNewGame, and only its yes button stores the size.
 * Bounce_Popup and scalePopupInside pass the dialog state to each other through msg.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.R;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;

public class SampleExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter{
 
    private static final int GROUP_ITEM_RESOURCE = R.layout.group_item;
    
    /**
     * Static labels filled from string resources by each constructor call, so the latest
     * activity's locale wins for every instance.
     */
    public static  String ON_LABEL;
    public static String OFF_LABEL;

    public static String UPPERCASE_LABEL;
    public static String LOWERCASE_LABEL;

    // ===========================================================
    // Fields
    // ===========================================================
 
    private LayoutInflater vi;
    /**
     * Static and shared by all instances; row g holds the child labels of group g. Group 0 reads
     * gridData instead, so row 0 is not used for rows.
     */
    private static String[][] data = new String[4][2];
    /**
     * Group heading in column 0 and subheading in column 1; its length (4) is the group count.
     */
    String[][] listData = new String[4][2];
    String[] gridData = null;
    
    boolean isGridSizeChanged = false;
    
    CheckBox checkBox;
    
    // ===========================================================
    // Constructors
    // ===========================================================

    
    private Dialog dialog_exit;
    
    /**
     * The order matters: data must be filled before the view caches are sized from its row
     * lengths, and gridData must be set before view0 is sized.
     */
    public SampleExpandableListAdapter(Activity activity,Dialog d,Typeface mFace) {
        context = activity;
        
        
        this.face = mFace;
        
    	ON_LABEL = activity.getResources().getString(R.string.On);
    	OFF_LABEL = activity.getResources().getString(R.string.Off);
    	UPPERCASE_LABEL = activity.getResources().getString(R.string.Uppercase);
    	LOWERCASE_LABEL = activity.getResources().getString(R.string.Lowercase);
        
        // data[0][1] stays null; getChildView and getChildrenCount never reach row 0 because group
        // 0 uses gridData.
        data[0][0] = "";
        data[1][0] = ON_LABEL;
        data[1][1] = OFF_LABEL;
        
        // The stored value is the child index: reverse match 0 lets backward drags score, so
        // child 0 reads On.
        data[2][0] = ON_LABEL;
        data[2][1] = OFF_LABEL;
        
        data[3][0] = UPPERCASE_LABEL;
        data[3][1] = LOWERCASE_LABEL;
        
        initListData(activity);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(activity);
        
        vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Group 0 children are the entries of this array, and a child index is the grid size value
        // passed to RefrenceWrapper.
        gridData = Constants.GRID_SZIE;
        
        // One cached row view per child, indexed by child position, so the click handler can reset
        // the other radio in the same group.
        view0 = new View[gridData.length];
        view1 = new View[data[1].length];
        view2 = new View[data[2].length];
        view3 = new View[data[3].length];
        
        // The adapter keeps this one dialog for every onNewGame call; it ends the constructor
        // hidden.
        dialog_exit = d;
        dialog_exit.show();
        dialog_exit.hide();
	}
    
    
    

    /**
     * Fills only the group texts; child labels come from data and gridData.
     */
    public void initListData(Context context) {
    	
    	
    	Resources res = context.getResources();

    	 listData[0][0] =  res.getString(R.string.Grid_Size);
    	 listData[0][1] = res.getString(R.string.Select_the_Grid_size_of_game);
         
         listData[1][0] =  res.getString(R.string.ColorScale);
         listData[1][1] = res.getString(R.string.Disable_Colors);

         listData[2][0] =  res.getString(R.string.Reverse_Match);
         listData[2][1] = res.getString(R.string.Allow_reverse_word_matching);

         listData[3][0] =  res.getString(R.string.Change_Case);
         listData[3][1] = res.getString(R.string.Select_the_case);
        
        
    }
    
    /**
     * One listener serves every child row and reads the group and child from the "group,child" tag
     * set in getChildView, for example tag "3,1" gives group 3, child 1.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 button_click_sound();
			 
			String pos = v.getTag()+"";
			String[] sp = pos.split(",");
			Log.e("Clicked", sp[0]+","+sp[1]);
			int gPos = Integer.parseInt(sp[0]);
			int cPos = Integer.parseInt(sp[1]);
			
			Log.e("childpos", cPos+"");
			
			// Grid size is the only group that asks before changing; the other groups save at
			// once.
			if(gPos == 0)
			{
				
					// A tap on the size already in use does nothing; a different size opens the
					// confirm popup with that index.
					if(refrenceWrapper.currentGridSize != cPos)
					{
						onNewGame(cPos);
					}
				
				
			}
			else
			{
				View[] child;
				// Groups 1 to 3 have two children, so exactly one of cPos 0 or 1 is marked active
				// and the other is reset. This needs both rows of the group cached in view1 to
				// view3 by getChildView.
				if(gPos == 1)
				{
					
					 refrenceWrapper.setGrayScale(context,cPos);	
					 
					 child = view1;
					 
					 if(cPos == 1)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[0].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);	
							
					 }
					 else if(cPos == 0)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[1].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);
					 }
						
					 
					
				}
				else if(gPos == 2)
				{
					
					// The child index itself is saved, so child 0 stores 0 and child 1 stores 1.
					refrenceWrapper.setReverseMatch(context,cPos);
					child = view2;
					
					 if(cPos == 1)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[0].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);	
							
					 }
					 else if(cPos == 0)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[1].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);
					 }
				}
				else if(gPos == 3)
				{
				
					// Case follows the same scheme: child 0 (Uppercase) stores 0 and child 1
					// (Lowercase) stores 1.
					refrenceWrapper.setCase(context,cPos);
					child = view3;
					
					 if(cPos == 1)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[0].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);	
						
					 }
					 else if(cPos == 0)
					 {
							((ImageView)child[cPos].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
							((ImageView)child[1].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);
					 }
				}
			}
			
			
		}
	};
	RefrenceWrapper refrenceWrapper;
	public Activity context;
	int lastPlayedGridSize;
	private Typeface face;
	
	@Override
    public long getChildId(int groupId, int childId) {
    	return childId;
    }
 
    @Override
    public int getChildrenCount(int groupId) {
    	// Group 0's count comes from the grid size list, while groups 1 to 3 each give 2 from
    	// their data row.
    	if(groupId==0)
    		return gridData.length;
    	else
        return data[groupId].length;
    }
    
    /**
     * Filled by getChildView and read by the click handler and the new-game yes button.
     */
    View view0[] = null;
    View view1[] = null;
    View view2[] = null;
    View view3[] = null;
    
    boolean isYesToNewGame=false;
    boolean isNewGame=false;
    @Override
    public View getChildView(int groupId, int childId, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        String child = null;
    	if(groupId==0) {
    		child = gridData[childId];
    		
    	} else {
    		child = data[groupId][childId];
    	}
    	
    	// A null label skips inflation and returns convertView unchanged; otherwise convertView is
    	// never reused and a fresh row is inflated.
    	if (child != null) {
	    		v = vi.inflate(R.layout.child_radio, null);
		  			 		  			
	    		int select = 0;
	    		if (groupId == 0) 
	    		{
	    			// Replacing the cached entry keeps the click handler pointed at the row most
	    			// recently built for this position.
	    			view0[childId] = v; 
					select = refrenceWrapper.getGridSize(context);
						
				} 
	    		else if (groupId == 1) 
	    		{
	    			view1[childId] = v; 
	    			select = refrenceWrapper.getGrayScale(context);
				} 
				else if (groupId == 2)
				{
					view2[childId] = v;
					select = refrenceWrapper.getReverseMatch(context);
				} 
				else if (groupId == 3)
				{
					view3[childId] = v;
					select = refrenceWrapper.getCase(context);
				} 
				
				 // Only the matching row gets the active image. For example, if getCase returns 1,
				 // row 1 of group 3 is marked and row 0 keeps the layout's default image.
				 if(select == childId)
				 {
						((ImageView)v.findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);	
				 }
					
	    		ViewHolder holder = new ViewHolder(v);
			    
				// Labels go through Html.fromHtml, so markup in the resource strings is rendered.
				holder.text.setText(Html.fromHtml(child));
				   	   
				holder.text.setTypeface(face);
				
				// This tag format is what onClickListener splits on the comma and parses.
				v.setTag(groupId+","+childId);
				
				v.setOnClickListener(onClickListener);
			
			}
    	return v;
    }
 
    @Override
    public Object getChild(int groupId, int childId) {
        // grid size children come from gridData, as in getChildView
        if (groupId == 0)
            return gridData[childId];
        return data[groupId][childId];
    }

	@Override
	public String getGroup(int groupId) {
		// Returns a label built from the position, not the heading text; headings are drawn from
		// listData in getGroupView.
		return "group-"+groupId;
	}

	@Override
	public int getGroupCount() {
		return listData.length;
	}

	@Override
	public long getGroupId(int groupId) {
		return groupId;
	}

	@Override
	public View getGroupView(int groupId, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View v = convertView;
		
		String group = listData[groupId][0];
		
		final	String group_message = listData[groupId][1];
		
		if(group !=null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Like child rows, a new group view is inflated on every call and convertView is only
			// returned when the heading is null.
			v = vi.inflate(R.layout.custom_expandablelist, null);
			TextView heading = (TextView) v.findViewById(R.id.heading);
			TextView subheading = (TextView) v.findViewById(R.id.subheading);

			heading.setText(Html.fromHtml(group));
			subheading.setText(Html.fromHtml(group_message));
			
			heading.setTypeface(face);
			subheading.setTypeface(face);
			
		}
		
		return v;
		
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves (see getGroupId and getChildId), and the groups and
		// children are fixed for the adapter's life.
		return true;
	}

	
	

	 /**
	  * Each call replaces the three button listeners, so the yes button always commits the
	  * newGridSize of the latest tap.
	  */
	 public void onNewGame(final int newGridSize)
	    {
	    	dialog_exit.show();
	    	Bounce_Popup((RelativeLayout) dialog_exit.findViewById(R.id.newGameInnerLayout),"popup visible");
	    	
	    	Button btn_new_game = (Button) dialog_exit.findViewById(R.id.yesButton);
	    	btn_new_game.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button_click_sound();
					isYesToNewGame = true;
					
					// The old size has to be read before setGridSize so its cached row can be
					// reset. For example, with old 1 and new 3, row 3 turns active and row 1
					// plain.
					int oldGridSize = refrenceWrapper.getGridSize(context);
					
					refrenceWrapper.setGridSize(context,newGridSize);
					
					   ((ImageView)view0[refrenceWrapper.currentGridSize].findViewById(R.id.imageView1)).setImageResource(R.drawable.active_radio_btn);
					   ((ImageView)view0[oldGridSize].findViewById(R.id.imageView1)).setImageResource(R.drawable.radio_btn);
					
					scalePopupInside((RelativeLayout) dialog_exit.findViewById(R.id.newGameInnerLayout));
				}
			});
	    	
	    	// No and cross only close the popup; the stored grid size and radio images stay as
	    	// they were.
	    	Button btn_close_dialog = (Button) dialog_exit.findViewById(R.id.noButton);
	    	btn_close_dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button_click_sound();
					isNewGame = false;
					
					scalePopupInside((RelativeLayout) dialog_exit.findViewById(R.id.newGameInnerLayout));
				}
			});
	    	
	    	Button btnCross = (Button) dialog_exit.findViewById(R.id.crossButton);
	    	btnCross.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isNewGame = false;
					cross_sound();
					scalePopupInside((RelativeLayout) dialog_exit.findViewById(R.id.newGameInnerLayout));
				}
			});
	    	
	    }
	    
	 /**
	  * Plays sound id 8 only when game sound is on.
	  */
	 private void cross_sound() {
			if(ActivityReference.getActivityReference(context).getSoundHandler().getGameSound()){
				ActivityReference.getActivityReference(context).getSoundManager().playSound(8);
			}
		}
	 private String msg;
	 
	 /**
	  * Sets the asset font on the heading and both buttons, plays the popup sound, then slides the
	  * panel down from one panel height above into place with an overshoot.
	  */
	 private void Bounce_Popup(RelativeLayout relativeLayout, String message) {

			TextView txtHeading = (TextView) dialog_exit.findViewById(R.id.txt_heading);
				
			txtHeading.setTypeface(Typeface.createFromAsset(
					context.getAssets(),
					"bookos.ttf"));
			
			((Button) dialog_exit.findViewById(R.id.yesButton)).setTypeface(Typeface.createFromAsset(
					context.getAssets(),
					"bookos.ttf"));
			
			((Button) dialog_exit.findViewById(R.id.noButton)).setTypeface(Typeface.createFromAsset(
					context.getAssets(),
					"bookos.ttf"));
			
			
			popups_sound();
			
			// scalePopupInside checks this value, and onNewGame calls this method before any
			// button listener is set, so msg is set by the time a button is pressed.
			msg = message;

			relativeLayout.clearAnimation();// clear old animation if any.

			final TranslateAnimation anim = new TranslateAnimation(0, 0,
					-relativeLayout.getHeight(), 0);

			anim.setStartOffset(20);
			anim.setDuration(900);
			anim.setInterpolator(new OvershootInterpolator());
			relativeLayout.startAnimation(anim);

			
			
			// Both start and end give the outer layout a half-transparent dark backdrop behind the
			// panel.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					((RelativeLayout) dialog_exit
							.findViewById(R.id.newGameLayout))
							.setBackgroundColor(Color
									.parseColor("#80000000"));

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					((RelativeLayout) dialog_exit
							.findViewById(R.id.newGameLayout))
							.setBackgroundColor(Color
									.parseColor("#80000000"));
				}
			});

		}
	 
	 /**
	  * Slides the panel up by the outer layout's height over 800 ms, then hides the dialog.
	  */
	 private void scalePopupInside(RelativeLayout relativeLayout) {
			Log.e("scalePopupInside", "sdfsdf");

			if(msg.equals("popup visible")){
				TextView txtHeading = (TextView) dialog_exit.findViewById(R.id.txt_heading);
				
				txtHeading.setTypeface(Typeface.createFromAsset(
						context.getAssets(),
						"bookos.ttf"));
				
				((Button) dialog_exit.findViewById(R.id.yesButton)).setTypeface(Typeface.createFromAsset(
						context.getAssets(),
						"bookos.ttf"));
				
				((Button) dialog_exit.findViewById(R.id.noButton)).setTypeface(Typeface.createFromAsset(
						context.getAssets(),
						"bookos.ttf"));
				
			

				((RelativeLayout) dialog_exit
						.findViewById(R.id.newGameInnerLayout))
						.setBackgroundColor(Color.TRANSPARENT);
			}
			
			int FromX = 0;// X start point
			int FromY = 0;// Y start point

			int ToX = 0;
			int ToY = 0;

			// When msg is anything else, ToY stays 0, so the panel does not move, but the end
			// listener still hides the dialog.
			if (msg.equals("popup visible")) {
				ToY = ((RelativeLayout) dialog_exit
						.findViewById(R.id.newGameLayout)).getHeight();
			}

			final TranslateAnimation anim = new TranslateAnimation(FromX, ToX,
					FromY, -ToY);
			anim.setDuration(800);
			// keep the popup at its end position
			anim.setFillAfter(true);
			relativeLayout.startAnimation(anim);

			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding keeps the dialog for reuse, and clearing msg makes a later close call
					// skip the refont and the slide.
					dialog_exit.hide();
					
					msg = "";
				}

			});

		}
	 
	 /**
	  * Plays sound id 6 only when game sound is on.
	  */
	 private void popups_sound() {
			if(ActivityReference.getActivityReference(context).getSoundHandler().getGameSound()){
				ActivityReference.getActivityReference(context).getSoundManager().playSound(6);

			}
			
		}
	 
	 /**
	  * Plays sound id 1 only when game sound is on.
	  */
	 private void button_click_sound() {
			if(ActivityReference.getActivityReference(context).getSoundHandler().getGameSound()){
				ActivityReference.getActivityReference(context).getSoundManager().playSound(1);
			}
			
		}

  }
