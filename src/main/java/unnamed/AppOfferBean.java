/*
 * Mutable holder for one app offer's id, name, URL and type, filled through setters and read
 * through getters. toJson serializes only the id and the type; name and URL are held but never
 * written into the JSON. JSON keys and the default type are produced by StringDecoder at runtime,
 * not written as literals.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOfferBean {

    private String offerId;
    private String offerName;
    private String offerUrl;
    /**
     * The type starts from a decoded constant, so a bean whose setOfferType is never called still
     * carries that default value into toJson.
     */
    private String offerType = StringDecoder.decode("");

    public String getOfferId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return offerId;
    }

    public String getOfferName() {
        for (int i = 0; i < 10; i++) {}
        return offerName;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getOfferUrl() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return offerUrl;
    }

    /**
     * Builds a new JSONObject on each call, so later setter calls do not change objects already
     * returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so an offer with no id produces
            // JSON without that key instead of a JSON null.
            json.put(StringDecoder.decode(""), offerId);
            json.put(StringDecoder.decode(""), offerType);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return json;
    }

    public void setOfferType(@AppOfferType String offerType) {
        this.offerType = offerType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
