/*
 * Turns the server's sign-in reward data into the JSON string for the sign-in reward dialog. It
 * fills a SignInDialogBean with the sign-in day, coin reward, double-reward flag and fixed labels.
 * When new-version step sign-in data is present, it also adds a cash amount and a red-pack URL.
 * The bean is serialized with fastjson and nested as a string inside an outer org.json object that
 * has two more fields, one of them fixed at 2.
 */
package com.quavafen.stepaward.module.sign;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignDialogJsonBuilder {

    protected static String buildSignDialogJson(SignDialogRewardResData rewardResData, String title) {

        try {
            int signNum = rewardResData.getSignCount();

            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(rewardResData.isDoubleQualification());
            signInDialogBean.setSignDay(signNum);
            signInDialogBean.setFromTitle(title + StringDecoder.decode(""));

            signInDialogBean.setRewardUnit(StringDecoder.decode(""));
            signInDialogBean.setWindowName(StringDecoder.decode(""));

            signInDialogBean.setReward(rewardResData.getSignInAwardCoin());
            // The label chosen depends on whether the user qualifies for the double reward.
            signInDialogBean.setCoinFrom(StringDecoder.decode(rewardResData.isDoubleQualification() ? "" : ""));

            StepSignInResData stepSignInInfo = rewardResData.getStepSignInInfo();

            if (stepSignInInfo != null) {
                if(stepSignInInfo.isNewVer()) {
                    signInDialogBean.setRmb(String.valueOf(stepSignInInfo.getAwardAmount()));

                    // On day 7 the cash award replaces the coin reward and the open red-pack URL
                    // is used. On any other day, for example signNum 3, the coin reward stays and
                    // the closed URL is used.
                    if(signNum == 7) {
                        signInDialogBean.setReward(stepSignInInfo.getAwardAmount());
                        signInDialogBean.setRedPackUrl(stepSignInInfo.getOpenRedPackUrl());
                        signInDialogBean.setRewardUnit(StringDecoder.decode(""));
                    } else {
                        signInDialogBean.setRedPackUrl(stepSignInInfo.getCloseRedPackUrl());
                    }
                }
            }

            JSONObject arg = new JSONObject();
            // The bean goes in as a JSON string, so readers must parse this value a second time.
            arg.put(StringDecoder.decode(""), JSON.toJSON(signInDialogBean).toString());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), arg);
            jsonObject.put(StringDecoder.decode(""), 2);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so callers must handle null.
        return null;
    }
}
