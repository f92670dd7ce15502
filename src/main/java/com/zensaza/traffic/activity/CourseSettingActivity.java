/*
 * Lets the user edit four traffic settings (a minimum speed, a maximum speed, a day of the month
 * and a third numeric value) and persists them with MmkvUtils. On open, each stored non-zero value
 * is shown and loaded into its field. Tapping a row opens either the shared TrafficSettingDialog
 * or a date picker, and its callback updates both the label and the field. Nothing is written to
 * storage until the save button runs; save requires a non-zero minimum speed, stores all four
 * values and returns the minimum speed and day through a result intent.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.MainThreadToast;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.weight.TrafficSettingDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.MmkvUtils;

import java.util.Date;

import unnamed.OnTimeSelectListener;
import unnamed.TimePickerBuilder;

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {


    /**
     * Each of these fields uses 0 to mean not set. Only non-zero values are restored on open, and
     * save refuses while minSpeed is still 0.
     */
    private float minSpeed = 0;
    private float maxSpeed = 0;
    private int dayOfMonth = 0;

    private float thirdValue = 0;
    /**
     * One dialog instance serves all three numeric rows. Each click replaces its listener, so a
     * confirm writes only to the row that opened it.
     */
    private TrafficSettingDialog settingDialog;


    /**
     * Kept so the anonymous listeners can pass the activity to toasts and to the time picker.
     */
    private Context context;

    @Override
    protected ActivityCourseSettingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityCourseSettingBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {

        context = this;
        // The dialog is created here, and again in each click handler if it is still null, so no
        // handler calls into a null dialog.
        if (settingDialog == null) {
            settingDialog = new TrafficSettingDialog();
        }

        //回显值
        float localMinSpeed = MmkvUtils.getFloat(StringDecoder.decode(""), 0);
        // A stored 0 cannot be told apart from an absent key. In that case the label keeps its
        // layout default and the field stays 0.
        if (localMinSpeed != 0) {
            // The label is the stored number followed by a decoded suffix. Float concatenation
            // keeps the decimal, so a stored 60 shows as "60.0" plus that suffix.
            binding.tvMinSpeed.setText(MmkvUtils.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            minSpeed = MmkvUtils.getFloat(StringDecoder.decode(""));

        }

        float localMaxSpeed = MmkvUtils.getFloat(StringDecoder.decode(""), 0);
        if (localMaxSpeed != 0) {
            binding.tvMaxSpeed.setText(MmkvUtils.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            maxSpeed = MmkvUtils.getFloat(StringDecoder.decode(""));

        }

        // The day is kept as an int, so it is read with getInt rather than getFloat.
        int localDayOfMonth = MmkvUtils.getInt(StringDecoder.decode(""), 0);
        if (localDayOfMonth != 0) {
            binding.tvDayOfMonth.setText(MmkvUtils.getInt(StringDecoder.decode("")) + StringDecoder.decode(""));
            dayOfMonth = MmkvUtils.getInt(StringDecoder.decode(""));

        }

        float localThirdValue = MmkvUtils.getFloat(StringDecoder.decode(""), 0);
        if (localThirdValue != 0) {
            binding.tvThirdValue.setText(MmkvUtils.getFloat(StringDecoder.decode("")) + StringDecoder.decode(""));
            thirdValue = MmkvUtils.getFloat(StringDecoder.decode(""));

        }


        //最小车速
        binding.minSpeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                // The listener is set before show, so a confirm always targets the minimum-speed
                // field.
                settingDialog.setListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        binding.tvMinSpeed.setText(value + StringDecoder.decode(""));
                        // Float.valueOf throws NumberFormatException if the dialog returns text
                        // that is not a number.
                        minSpeed = Float.valueOf(value);
                        // The dialog is dismissed only after the value is taken. The new value
                        // lives in memory until save.
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // setData runs after show. It passes the current value (0 when unset) together
                // with a mode code that differs from the other rows.
                settingDialog.setData(1, minSpeed);
                // Every handler reports the click to the analytics SDK after its own action.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        /**
         * 返回
         */
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaving this way sets no result and writes nothing, so unsaved edits are
                // dropped.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //月属期
        binding.dayOfMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A fresh picker is built on every tap; it does not use settingDialog.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Date.getDate returns the day of the month, 1 to 31. Picking the 15th of
                        // any month and year stores 15.
                        dayOfMonth = date.getDate();
                        binding.tvDayOfMonth.setText(date.getDate() + StringDecoder.decode(""));
                    }
                }).setType(new boolean[]{false, false, true, false, false, false})
                        .build().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //保存并返回
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //最小车速必填
                if (minSpeed != 0) {
                    //传值
                    Intent intent = new Intent();
                    // Only the minimum speed and the day of the month go back to the caller. The
                    // maximum and the third value are kept in storage alone.
                    intent.putExtra(StringDecoder.decode(""), minSpeed);
                    intent.putExtra(StringDecoder.decode(""), dayOfMonth);
                    //保存
                    MmkvUtils.putFloat(StringDecoder.decode(""), minSpeed);
                    // All four values are written, even zeros, so a row never set stores 0, which
                    // initView treats as unset on the next open.
                    MmkvUtils.putFloat(StringDecoder.decode(""), maxSpeed);
                    MmkvUtils.putInt(StringDecoder.decode(""), dayOfMonth);
                    MmkvUtils.putFloat(StringDecoder.decode(""), thirdValue);

                    // The result code is 11, not RESULT_OK (-1), so the caller has to compare
                    // against 11.
                    setResult(11, intent);
                    finish();
                } else {
                    // Without a minimum speed a toast is shown and the screen still finishes, with
                    // no result set and nothing saved.
                    MainThreadToast.showToast(context, StringDecoder.decode(""));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        //最高车速
        binding.maxSpeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        // A maximum is accepted only once a minimum exists, and only when it does
                        // not exceed that minimum. With minSpeed 60, a value of 80 is rejected
                        // with a toast, while 50 is stored.
                        if (minSpeed == 0) {
                            MainThreadToast.showToast(context, StringDecoder.decode(""));
                        } else if (minSpeed < Float.valueOf(value)) {
                            MainThreadToast.showToast(context, StringDecoder.decode(""));

                        } else {
                            binding.tvMaxSpeed.setText(value + StringDecoder.decode(""));
                            maxSpeed = Float.valueOf(value);
                            // When a value is rejected, dismiss is skipped, so the dialog stays
                            // open for another choice.
                            settingDialog.dismiss();
                        }

                    }
                });

                settingDialog.show(getSupportFragmentManager(), " ");
                // This reuses the same dialog with another mode code and the current maximum.
                settingDialog.setData(4, maxSpeed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The third value has no range check and is not required for saving.
        binding.thirdValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        binding.tvThirdValue.setText(value + StringDecoder.decode(""));
                        thirdValue = Float.valueOf(value);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.setData(3, thirdValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
