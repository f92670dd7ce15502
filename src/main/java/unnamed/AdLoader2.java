package unnamed;

interface AdLoader2 {

    void loadAd();
}
