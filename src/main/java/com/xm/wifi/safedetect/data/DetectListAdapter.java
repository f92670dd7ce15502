/*
 * Runs a timed check down a RecyclerView list: each item goes to status 1, then after 500 ms to
 * status 2, and the next item starts. Steps are chained through posts on a main-thread Handler,
 * and pendingPos records the item in flight so the chain can restart when the RecyclerView is
 * attached to a window again.
 */
package com.xm.wifi.safedetect.data;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测列表：逐项检测，每项结束时回调 updateItemStatus，全部完成后回调 playEntryAnimation
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.ViewHolder> {

    /**
     * With 6 items a full pass takes about 6 × 500 = 3000 ms before playEntryAnimation.
     */
    private static final long ITEM_DETECT_MILLIS = 500;

    private final boolean detected;
    private final OnDetectActionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DetectItem> items = new ArrayList<>();
    /**
     * -1 means no item is in flight.
     */
    private int pendingPos = -1;

    /**
     * @param detected true 时各项直接显示为已完成
     */
    public DetectListAdapter(boolean detected, OnDetectActionListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public void setItems(List<DetectItem> list) {
        // Cancels any chain from an earlier list so two passes never run at once.
        handler.removeCallbacksAndMessages(null);
        pendingPos = -1;
        items.clear();
        items.addAll(list);
        if (detected) {
            for (DetectItem item : items) {
                // The adapter keeps the caller's item objects, so this changes them in the
                // caller's list too.
                item.setStatus(2);
            }
            notifyDataSetChanged();
            listener.playEntryAnimation();
        } else {
            notifyDataSetChanged();
            detect(0);
        }
    }

    public List<DetectItem> getItems() {
        return items;
    }

    private void detect(int pos) {
        // Also covers an empty list: detect(0) plays the animation at once.
        if (pos >= items.size()) {
            pendingPos = -1;
            listener.playEntryAnimation();
            return;
        }
        DetectItem item = items.get(pos);
        item.setStatus(1);
        notifyItemChanged(pos);
        // Recorded before the delay, so a detach during the 500 ms leaves a position to resume
        // from.
        pendingPos = pos;
        handler.postDelayed(() -> {
            item.setStatus(2);
            notifyItemChanged(pos);
            // The second argument is the item's title.
            listener.updateItemStatus(pos, item.getTitle());
            // The next step runs inside the posted callback, so the stack does not grow with the
            // list length.
            detect(pos + 1);
        }, ITEM_DETECT_MILLIS);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a still-queued post from running alongside the restarted
                // chain.
                handler.removeCallbacksAndMessages(null);
                if (pendingPos >= 0) {
                    // Restarts the interrupted item from the beginning: it is set to 1 again and
                    // waits a full 500 ms.
                    detect(pendingPos);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Without this, queued posts would keep changing items and calling the listener
                // while the list is off screen.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetectItem item = items.get(position);
        holder.title.setText(item.getTitle());
        if (item.getStatus() == 1) {
            holder.status.setText(R.string.label_scanning);
        } else if (item.getStatus() == 2) {
            holder.status.setText(R.string.label_wifi_safe);
        } else {
            // Status 0 or any unknown value shows no label.
            holder.status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_detect_title);
            status = itemView.findViewById(R.id.tv_detect_status);
        }
    }

    public interface OnDetectActionListener {
        void playEntryAnimation();

        void updateItemStatus(int pos, String status);
    }
}
