package com.FenbeNix.AnimationCore.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the typed number in variables first, then in listVariables. Shows a value dialog, an
 * indexed list, or a toast if neither has it.
 */
class ShowVariableDialogListener implements DialogInterface.OnClickListener{
	final AnimationActivity activity;
	private final EditText inputField;
	
	ShowVariableDialogListener(AnimationActivity act,EditText input){
		this.activity = act;
		this.inputField = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Empty or non-numeric input names no variable and gets the same toast as an unknown one.
		int id;
		try {
			id = Integer.parseInt(inputField.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "该变量不存在", Toast.LENGTH_LONG).show();
			return;
		}
		Object resource = activity.config.variables.get(id);
		// An entry in variables takes precedence; listVariables is checked only when variables
		// has none for id.
		if(resource!=null){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("key:"+id+"       value:"+resource);
			builder.setCancelable(false);
			builder.setNegativeButton("关闭", null);
			builder.show();
		}else{
			List<String> array = new ArrayList<String>();
			ArrayList<Object> list = (ArrayList<Object>) activity.config.listVariables.get(id);
			if(list!=null){
				for(int i=0;i<list.size();i++){
					array.add("index:"+i+"       value:"+list.get(i));
				}
				ListView view = new ListView(activity);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_expandable_list_item_1, array);
				view.setAdapter(adapter);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setView(view);
				builder.setCancelable(false);
				builder.setNegativeButton("关闭", null);
				builder.show();
			}else{
				Toast.makeText(activity, "该变量不存在", Toast.LENGTH_LONG).show();
			}
		}
	}
}
