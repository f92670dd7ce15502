/*
 * Adds server-to-server bidding on top of AdLoader. Subclasses implement requestBidding, and when
 * a price comes back they pass it to applyS2sPrice, which stores it and signals
 * biddingS2SGetPriceSuccess. Once the auction settles, biddingECPMWin or biddingECPMLoss swaps the
 * load-mode flags, keeps the other loader, works out a price in cents and calls reportBidWin or
 * reportBidLoss.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 支持 S2S 竞价的广告加载器基类。
 * 获取竞价价格成功后走 biddingS2SGetPriceSuccess()，竞价胜利或失败时分别调用对应的上报方法。
 */

public abstract class AbstractBiddingLoader extends AdLoader {

    protected String s2sToken;
    protected Double ecpmPrice;
    protected String s2sBidId;
    protected String s2sSign;
    /**
     * Loss-side price in cents, set by biddingECPMLoss from the eCPM of the loader passed in,
     * before reportBidLoss runs.
     */
    protected int ecpmCent;
    protected AdLoader lossLoader;

    protected AdLoader winnerLoader;

    /**
     * Win-side price in cents, set by biddingECPMWin via calcWinEcpmCent, before reportBidWin
     * runs.
     */
    protected int winEcpmCent;
    @Deprecated
    protected boolean biddingWon;


    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    public AbstractBiddingLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);

        // Outside bidding mode, only the superclass handling runs and no fields or reports change.
        boolean biddingMode = isBiddingMode();
        if (biddingMode) {
            biddingWon = false;
            // Adds mode 8 and removes mode 4, the mirror of biddingECPMWin, so a settled result
            // leaves only one of the two flags set.
            addLoadMode(8);
            removeLoadMode(4);

            lossLoader = loser;
            // Both lossLoader and ecpmCent are filled in before reportBidLoss, so a subclass's
            // report can read them.
            ecpmCent = calcEcpmCent(loser.getEcpmByProperty());
            String message = com.obraren.step_obraren.StringDecoder.decode("") + this.lossLoader.getEcpmByProperty()
                    + com.obraren.step_obraren.StringDecoder.decode("") + ecpmCent
                    + com.obraren.step_obraren.StringDecoder.decode("");
            String win = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + ecpmCent + com.obraren.step_obraren.StringDecoder.decode("");

            reportBidLoss();
            String posId = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + ecpmCent;

            loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader winner) {
        super.biddingECPMWin(winner);
        if (isBiddingMode()) {
            biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);

            winnerLoader = winner;
            // Called after winnerLoader is assigned, because calcWinEcpmCent reads it and falls
            // back to this loader's own eCPM when it is null.
            winEcpmCent = calcWinEcpmCent();
            String win = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + winEcpmCent + com.obraren.step_obraren.StringDecoder.decode("");
            reportBidWin();
            String posId = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + winEcpmCent;

        }
    }

    protected void applyS2sPrice(String s2sToken, Double ecpmPrice, String bidId, String s2sBiSign) {
        this.s2sToken = s2sToken;
        this.ecpmPrice = ecpmPrice;
        this.s2sBidId = bidId;
        this.s2sSign = s2sBiSign;

        // The price is recorded and the load timeout reset before biddingS2SGetPriceSuccess, so
        // the success path sees the new eCPM.
        setCurADSourceEcpmPrice(ecpmPrice);
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }


    /**
     * 开始竞价逻辑
     */
    protected void startBidTimer() {
        String m = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("");
        //开启竞价请求
        startCountTime();
        requestBidding();

    }


    protected int calcWinEcpmCent() {
        BigDecimal bidEcpmMargin = EcpmConfig.getInstance().getBidEcpmMargin();
        // Math.random() is in [0,1), so this floors a value in [1,6) and gives a whole number from
        // 1 to 5.
        double randValue = Math.floor(Math.random() * 5 + 1);
        double bestLossEcpm;
        if (winnerLoader != null) {
            bestLossEcpm = winnerLoader.getEcpmByProperty();
        } else {
            bestLossEcpm = getEcpmByProperty();
        }
        // The price is the lower of this loader's eCPM minus 0.01 to 0.05 and the other eCPM plus
        // the margin. For example, own 10.00, other 8.00, margin 0.5 and rand 3 give min(9.97,
        // 8.50) = 8.50, which becomes 850 cents.
        BigDecimal winEcpm = BigDecimal.valueOf(
                Math.min(
                        getEcpmByProperty() - randValue * 0.01,
                        bestLossEcpm + bidEcpmMargin.doubleValue()
                )
        );
        // intValue drops any fraction of a cent left after multiplying by 100.
        return winEcpm.multiply(BigDecimal.valueOf(100)).intValue();
    }

    protected int calcEcpmCent(double ecpm) {
        BigDecimal offset = EcpmConfig.getInstance().getBidEcpmOffset();
        // The scale is cut to whole units before multiplying, so the result is a multiple of 100.
        // For example, eCPM 12.7 plus offset 0.5 gives 13.2, which becomes 13 and then 1300.
        BigDecimal ecpmCurrent = BigDecimal.valueOf(ecpm).add(offset)
                .setScale(0, RoundingMode.DOWN);
        return ecpmCurrent.multiply(BigDecimal.valueOf(100)).intValue();
    }


    /**
     * 竞价失败时上报
     */
    protected abstract void reportBidLoss();

    /**
     * 竞价胜利时上报
     */
    protected abstract void reportBidWin();

    /**
     * 调用竞价的相关接口
     */
    protected abstract void requestBidding();
}
