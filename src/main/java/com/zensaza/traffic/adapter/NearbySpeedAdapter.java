/*
 * Lists nearby speed results from a list supplied at construction, and keeps that same list rather
 * than a copy. Each row shows the distance, a time, the network type and the download and upload
 * speeds. The inner view holder changes its own top and bottom margins according to the row's
 * position, so the first, last and middle rows are spaced differently.
 */
package com.zensaza.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NearbySpeedAdapter  extends RecyclerView.Adapter<NearbySpeedAdapter.SpeedViewHolder>{

    /**
     * This may be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<NearbySpeedBean> speeds;

    public NearbySpeedAdapter(ArrayList<NearbySpeedBean> speeds){
        this.speeds = speeds;
    }

    @Override
    public int getItemCount() {
        return speeds != null ? speeds.size() :0;
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
        StringDecoder.decode("");
        String TAG = StringDecoder.decode("") + position;;
        // The first row gets no margins, the last gets 10 dp above and below, and the others get
        // 10 dp above only. For example, with five rows, rows 1 to 3 take the middle case. A
        // one-row list matches the first branch, so it never gets the last-row spacing.
        if(position == 0){
            StringDecoder.decode("");
            StringDecoder.decode("");
            holder.setTopMargin(0);
            holder.setBottomMargin(0);
        }else if(position == speeds.size() - 1){
            holder.setTopMargin(10);
            holder.setBottomMargin(10);
        }else{
            holder.setTopMargin(10);
            holder.setBottomMargin(0);
        }

        NearbySpeedBean speed = speeds.get(position);
        holder.distanceView.setText(speed.getDistance() + StringDecoder.decode(""));

        Date time = speed.getTime();
        // Both formatters are built on every bind from format strings and use the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));

        // Results less than five minutes old (300,000 ms) show a fixed text. Older ones show the
        // date and the time on two lines.
        if(new Date().getTime() - time.getTime() < 5 * 60 *1000){
            holder.timeView.setText(StringDecoder.decode(""));
        }else{
            holder.timeView.setText(dateFormat.format(time) + "\n" + timeFormat.format(time));
        }

        holder.netTypeView.setText(speed.getNetType());
        // Each speed is formatted through a format string and then given a suffix.
        holder.downloadView.setText(String.format(StringDecoder.decode(""),speed.getDownloadSpeed())+ StringDecoder.decode(""));
        holder.uploadView.setText(String.format(StringDecoder.decode(""),speed.getUploadSpeed())+ StringDecoder.decode(""));
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_speed_item,parent,false);
        return new SpeedViewHolder(view);
    }

    /**
     * Caches the five text views that a row fills, so binding does not look them up again.
     */
    class SpeedViewHolder extends RecyclerView.ViewHolder{
        TextView distanceView;
        TextView timeView;
        TextView netTypeView;
        TextView downloadView;
        TextView uploadView;
        public SpeedViewHolder(View itemView) {
            super(itemView);

            distanceView = (TextView) itemView.findViewById(R.id.distance_tv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            netTypeView = (TextView) itemView.findViewById(R.id.nettype_tb);
            downloadView = (TextView) itemView.findViewById(R.id.download_speed_tv);
            uploadView = (TextView) itemView.findViewById(R.id.upload_speed_tv);
        }

        /**
         * 设置底部 marigin
         * @param margin 底部边距，单位dp
         */
        public void setBottomMargin(int margin){
            // Reads the layout params of itemView's root view and changes only the bottom margin
            // in place, after converting dp to pixels with SizeUtils. If the params are null,
            // nothing happens.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if(layoutParams != null){
                layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,
                        layoutParams.rightMargin,SizeUtils.dp2px(margin));
            }

        }

        /**
         * 设置顶部 Margin
         * @param margin 顶部边距， 单位dp
         */
        public void setTopMargin(int margin){
            // Works like setBottomMargin but replaces only the top margin, leaving left, right and
            // bottom as they were.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if(layoutParams != null){
                layoutParams.setMargins(layoutParams.leftMargin,SizeUtils.dp2px(margin),
                        layoutParams.rightMargin,layoutParams.bottomMargin);
            }
        }
    }
}
