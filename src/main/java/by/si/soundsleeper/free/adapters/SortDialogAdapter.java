/*
 * Item adapter for a MaterialDialog list. Each row comes from the item_sort layout. Once the
 * dialog has passed itself in through setDialog, getView fills the row's icon and title from the
 * SortDialogItem and styles the title with the dialog builder's item color and regular font.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.SortDialogItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;

public class SortDialogAdapter extends ArrayAdapter<SortDialogItem> implements MDAdapter {
    
    private MaterialDialog mDialog;
    
    public SortDialogAdapter(Context context) {
        super(context, R.layout.item_sort, android.R.id.title);
    }
    
    @Override
    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and writes the item's string into the title;
        // the block below replaces that text only while a dialog is attached.
        View view = super.getView(position, convertView, parent);
        if (mDialog != null) {
            SortDialogItem item = getItem(position);
            
            ImageView icon = view.findViewById(android.R.id.icon);
            icon.setImageDrawable(item.getIcon());
            // The item's single padding value is applied to all four sides of the icon.
            icon.setPadding(item.getIconPadding(), item.getIconPadding(), item.getIconPadding(), item.getIconPadding());
            
            TextView title = view.findViewById(android.R.id.title);
            title.setTextColor(mDialog.getBuilder().getItemColor());
            title.setText(item.getContent());
            mDialog.setTypeface(title, mDialog.getBuilder().getRegularFont());
        }
        return view;
    }
    
}
