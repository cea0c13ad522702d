/*
 * Turns a list of NotificationModel into RecyclerView rows and sends share intents from their
 * buttons. onCreateViewHolder inflates one row layout, ViewHolder looks up its four views once,
 * and onBindViewHolder fills them from the model at that position and sets the click listeners.
 * Each click calls share, which builds a plain-text ACTION_SEND intent tied to one package and
 * starts it through the NotificationActivity passed in, so the result returns to that activity.
 * The list is held by reference, so later changes to it show only after the adapter is notified.
 */
package com.TelviZo.DiosEsAmor.adaptersnvi;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TelviZo.DiosEsAmor.R;
import com.TelviZo.DiosEsAmor.activitiesnvi.NotificationActivity;
import com.TelviZo.DiosEsAmor.models.NotificationModel;

import java.util.ArrayList;

/**
 * Rows of the notifications screen: title, message and two share buttons. A share is started for
 * result through NotificationActivity, with request code 0 for WhatsApp and 1 for Facebook, the
 * codes that its onActivityResult reads.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final Activity mActivity;
    private final ArrayList<NotificationModel> arrayList;
    /**
     * Kept apart from mActivity because startActivityForResult must run on this activity for its
     * onActivityResult to get the request codes; mActivity only serves the inflater.
     */
    private final NotificationActivity notificationActivity;

    public NotificationAdapter(Activity mActivity, ArrayList<NotificationModel> arrayList,
                               NotificationActivity notificationActivity) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;
        this.notificationActivity = notificationActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationModel model = arrayList.get(position);
        // The shared text is the title and message joined by a newline, e.g. title "uno" and
        // message "a" give "uno\na", as AppTest checks.
        final String text = model.getTitle() + "\n" + model.getMessage();
        holder.title.setText(model.getTitle());
        holder.message.setText(model.getMessage());
        // Listeners are set again on every bind, so a recycled holder always shares the text of
        // the position it now shows.
        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("com.whatsapp", text, 0);
            }
        });
        holder.facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("com.facebook.katana", text, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * setPackage limits the intent to that one app; if no activity of that package handles
     * ACTION_SEND, starting it throws ActivityNotFoundException.
     */
    private void share(String app, String text, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(app);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        notificationActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the row's views once per inflated row so binding does no lookups; whatsapp and
     * facebook stay plain Views because only click listeners are set on them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final View whatsapp;
        final View facebook;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
            whatsapp = itemView.findViewById(R.id.whatsapp);
            facebook = itemView.findViewById(R.id.facebook);
        }
    }
}
