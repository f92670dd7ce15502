/*
 * Serves one shared instance both as a widget view generator and as a widget updater, so the data
 * given to updateWidget is the data that bindViews later draws. bindViews fills the layout's text
 * and image views from the held WidgetData. If no data has been supplied yet, it first builds a
 * default one through Builder, then sets a root click intent. updateWidget swaps in new data and
 * calls the inherited notifyWidgetDataChange with the stored context. WidgetData is filled only by
 * Builder.build and read directly by bindViews.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * Demo For BaseWidgetView
 */
@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {

	/**
	 * Created on the first obtainInstance call and kept in a static field, so getGenerator and
	 * getWidgetUpdater return the same object.
	 */
	private static DemoWidgetViewController instance;

	/**
	 * Null until updateWidget supplies data or bindViews builds the default set, and it is
	 * replaced whole on each update.
	 */
	private WidgetData widgetData;

	/**
	 * Always an application context, because obtainInstance is the only caller of the constructor
	 * and passes getApplicationContext().
	 */
	private Context context;

	private DemoWidgetViewController(Context context) {
		this.context = context;
	}
    
	public static IWidgetViewGenerator getGenerator(Context context) {
		return obtainInstance(context);
	}

    
	public static IWidgetUpdater getWidgetUpdater(Context context) {
		return obtainInstance(context);
	}

    
	/**
	 * The context only matters on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	private static BaseWidgetView obtainInstance(Context context) {
		if (instance == null) {
			instance = new DemoWidgetViewController(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Icons are fixed mipmap resources, and every text field comes from StringDecoder.decode.
	 */
	private WidgetData buildWidgetData() {
		WidgetData widgetData = new Builder().icon1Res(R.mipmap.energy_bottle).icon2Res(R.mipmap.icon_jindou)
				.part1Title(StringDecoder.decode("")).part2Title(StringDecoder.decode(""))
				.temp1(StringDecoder.decode("")).temp2(StringDecoder.decode("")).weather1(StringDecoder.decode(""))
				.weather2(StringDecoder.decode("")).air(StringDecoder.decode("")).build();
		return widgetData;
	}

	@Override
	protected void bindViews(RemoteViews remoteViews) {
		// Lazy default, so a widget drawn before any updateWidget call still shows the built data
		// instead of null fields.
		if (widgetData == null) {
			widgetData = buildWidgetData();
		}
		remoteViews.setTextViewText(R.id.tv_title_1, widgetData.part1Title);
		remoteViews.setTextViewText(R.id.tv_title_2, widgetData.part2Title);
		remoteViews.setImageViewResource(R.id.iv_part_1, widgetData.icon1ResId);
		remoteViews.setImageViewResource(R.id.iv_part_2, widgetData.icon2ResId);
		remoteViews.setTextViewText(R.id.tv_temp_1, widgetData.temp1);
		remoteViews.setTextViewText(R.id.tv_weather_1, widgetData.weather1);
		remoteViews.setTextViewText(R.id.tv_temp_2, widgetData.temp2);
		remoteViews.setTextViewText(R.id.tv_weather_2, widgetData.weather2);
		remoteViews.setTextViewText(R.id.tv_air, widgetData.air);

		// The click target covers fl_root, the whole widget, using the intent produced by the base
		// class for the application context.
		PendingIntent defaultClickPendingIntent = generateDefaultClickPendingIntent(context);
		remoteViews.setOnClickPendingIntent(R.id.fl_root, defaultClickPendingIntent);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.layout_cus_widget_2;
	}

	@Override
	public void onDisable(Context context, int appWidgetId) {
		StringDecoder.decode("");
		String message = StringDecoder.decode("") + appWidgetId;
	}

	@Override
	public void onEnable(Context context, int appWidgetId) {
		StringDecoder.decode("");
		String message = StringDecoder.decode("") + appWidgetId;
	}

	@Override
	public void updateWidget(Object data) {
		// The argument must be a WidgetData or null; any other type throws ClassCastException.
		// Passing null makes the next bindViews rebuild the default data.
		this.widgetData = (WidgetData) data;
		notifyWidgetDataChange(context);
	}

	/**
	 * 用于创建转换组件数据
	 */
	public static final class Builder {
		/**
		 * Setters that are never called leave text fields null and icon ids 0, and build copies
		 * them as they are.
		 */
		private String part1TitleText;

		private String part2TitleText;

		private String temp1Text;

		private String temp2Text;

		private String weather1Text;

		private String weather2Text;

		private String airText;

		private int icon1ResId;

		private int icon2ResId;

		public Builder() {
		}

		public Builder part1Title(String tv_title_1) {
			this.part1TitleText = tv_title_1;
			return this;
		}

		public Builder part2Title(String tv_title_2) {
			this.part2TitleText = tv_title_2;
			return this;
		}

		public Builder temp1(String tv_temp_1) {
			this.temp1Text = tv_temp_1;
			return this;
		}

		public Builder temp2(String tv_temp_2) {
			this.temp2Text = tv_temp_2;
			return this;
		}

		public Builder weather1(String weatherText1) {
			this.weather1Text = weatherText1;
			return this;
		}

		public Builder weather2(String weatherText2) {
			this.weather2Text = weatherText2;
			return this;
		}

		public Builder air(String tv_aqi) {
			this.airText = tv_aqi;
			return this;
		}

		public Builder icon1Res(int iv_icon1) {
			this.icon1ResId = iv_icon1;
			return this;
		}

		public Builder icon2Res(int iv_icon2) {
			this.icon2ResId = iv_icon2;
			return this;
		}

		/**
		 * Each call copies the current values into a new WidgetData, so later setter calls on this
		 * builder do not change data already built.
		 */
		public WidgetData build() {
			return new WidgetData(this);
		}
	}

	/**
	 * The constructor is private, so a Builder is the only way to obtain one; the outer class
	 * reads the fields directly.
	 */
	public static class WidgetData {
		private int icon1ResId;

		private int icon2ResId;

		private String part1Title;

		private String part2Title;

		private String temp1;

		private String weather1;

		private String temp2;

		private String weather2;

		private String air;

		private WidgetData(Builder builder) {
			this.part1Title = builder.part1TitleText;
			this.part2Title = builder.part2TitleText;
			this.temp1 = builder.temp1Text;
			this.temp2 = builder.temp2Text;
			this.weather1 = builder.weather1Text;
			this.weather2 = builder.weather2Text;
			this.air = builder.airText;
			this.icon1ResId = builder.icon1ResId;
			this.icon2ResId = builder.icon2ResId;
		}
	}
}
