/*
 * Supplies a list view with one row per FAQ entry, showing only the question text. The entries
 * arrive through setFaqs, and until then the adapter reports zero rows; each row view is inflated
 * once and then reused when the list recycles it.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.faq.Faq;

import java.util.List;

public class FaqListAdapter extends BaseAdapter {

    private Context context;
    private List<Faq> faqs;
    
    public FaqListAdapter(Context context){
        this.context = context;
    }
    
    @Override
    public int getCount() {
        if (faqs == null) return 0;
        return faqs.size();
    }

    @Override
    public Faq getItem(int i) {
        return faqs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.faq_list_item, viewGroup, false);
        }

        Faq faq = getItem(position);

        TextView name = view.findViewById(R.id.question);
        name.setText(faq.getQuestion());

        return view;
    }

    /**
     * Replaces the list reference without notifying observers, so the new entries show only after
     * notifyDataSetChanged is called.
     */
    public void setFaqs(List<Faq> faqs) {
        this.faqs = faqs;
    }
}
