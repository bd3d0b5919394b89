/*
 * Shows a copied list of contacts whose ContactInfo objects are shared with the caller. The mode
 * is fixed at construction. Mode 0 flips a contact's select flag on tap, so the caller's own
 * objects carry the picks. Mode 1 looks up each number's call show and falls back to the default
 * label. Either mode reports the tapped position and contact to the listener.
 */
package com.obraren.callshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeRepository;

/**
 * The contacts, a name and a number each. Mode 0 picks contacts (a tap flips the check), mode 1
 * shows each contact's own call show.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ContactInfo contactInfo);
    }

    private final List<ContactInfo> contacts = new ArrayList<>();
    /**
     * 0 shows the check box and 1 shows the contact's theme name; no other value shows either one.
     */
    private final int mode;
    private final Context context;
    private OnItemClickListener listener;

    private ContactAdapter(int mode, Context context) {
        this.mode = mode;
        this.context = context;
    }

    public static ContactAdapter newInstance(List<ContactInfo> contacts, int mode, Context context) {
        ContactAdapter adapter = new ContactAdapter(mode, context);
        adapter.setData(contacts);
        return adapter;
    }

    /**
     * Only the references are copied, so select flags set here change the caller's ContactInfo
     * objects.
     */
    public void setData(List<ContactInfo> list) {
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactInfo contact = contacts.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tv_contact_name)).setText(contact.getName());
        ((TextView) item.findViewById(R.id.tv_contact_phone)).setText(contact.getPhoneNum());
        CheckBox check = item.findViewById(R.id.cb_contact_select);
        check.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // The check state is set even when the box is hidden, so a recycled row never keeps
        // another contact's state.
        check.setChecked(contact.isSelect());
        TextView themeName = item.findViewById(R.id.tv_contact_theme);
        // The lookup by phone number runs only in mode 1; with no theme found, the row reads
        // "默认来电秀".
        ThemeData theme = mode == 1 ? ThemeRepository.getContactTheme(contact.getPhoneNum()) : null;
        themeName.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        themeName.setText(theme != null ? theme.getTitle() : "默认来电秀");
        item.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mode == 0) {
                // The flag is flipped on the contact and the box is updated directly, with no
                // rebind of the row.
                contact.setSelect(!contact.isSelect());
                check.setChecked(contact.isSelect());
            }
            if (listener != null) {
                listener.onItemClick(index, contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
