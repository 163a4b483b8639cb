/*
 * Feeds bitrate labels to a list widget such as a spinner. The constructor copies the given
 * strings into the adapter's own list. getView inflates the row layout only when no recycled view
 * is passed in, and caches that row's text view in a ViewHolder stored as the view's tag. Each
 * call then sets the label at the requested position. selectedPosition is stored, but getView does
 * not use it.
 */
package belsatra.audiocompressorandresizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BitrateAdapter extends BaseAdapter {
    int selectedPosition;
    private final Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items = new ArrayList<>();

    @SuppressLint("WrongConstant")
    BitrateAdapter(Context context, ArrayList<String> items, int selectedPosition) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // addAll copies the entries, so later changes to the caller's list do not reach this
        // adapter.
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays stable only while the list does not
        // change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.row_list, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.textFormat);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so findViewById runs only once per
            // inflated row.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(this.items.get(i));
        return view;
    }

    private class ViewHolder {
        TextView textView;

        private ViewHolder() {
        }
    }
}
