package unnamed;

public class ProviderFactory {

    public static Dispatcher createProvider(String opt) {
        // The comparison result is unused; every option yields the default dispatcher.
        if (opt.hashCode() == 523476144) {
            opt.equals(com.obraren.step_obraren.StringDecoder.decode(""));
        }

        Dispatcher Dispatcher = new DefaultDispatcher();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return Dispatcher;

    }
}
