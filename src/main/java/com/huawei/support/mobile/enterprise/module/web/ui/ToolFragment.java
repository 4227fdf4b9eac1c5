/*
 * Fragment that shows three tool items from the layout_tool layout and gives each one its own
 * click listener. onAttach stores the host activity in context, and the listeners read that field
 * when they open screens. The first two listeners do nothing on click; the third opens the spare
 * parts search.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.support.mobile.enterprise.R;

public class ToolFragment extends Fragment {
	static final String logTag = ToolFragment.class.getSimpleName();
	private RelativeLayout itemOne;
	private RelativeLayout itemTwo;
	private RelativeLayout itemThree;
	
	@SuppressLint("NewApi")
	private void bindViews(View view) {
		// The three lookups assume that layout_tool contains all three ids; otherwise setting the
		// listener fails.
		itemOne = (RelativeLayout)view.findViewById(R.id.tool_item_one);
		itemTwo = (RelativeLayout)view.findViewById(R.id.tool_item_two);
		itemThree = (RelativeLayout)view.findViewById(R.id.tool_item_three);
		
		itemOne.setOnClickListener(new ToolItemOneClickListener(this));
		itemTwo.setOnClickListener(new ToolItemTwoClickListener(this));
		itemThree.setOnClickListener(new SparePartsSearchClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set before onCreateView runs, so the listeners find context already filled in when a
		// click arrives.
		context = this.getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters on the layout's root element are not
		// applied by the container.
		View view = inflater.inflate(R.layout.layout_tool, null);
		bindViews(view);
		return view;
	}
	
	/**
	 * Host activity, read by SparePartsSearchClickListener to start its screen.
	 */
	Context context;
}
