// Stands in for the wallet SDKs (Alipay, WeChat pay, Ipaynow): keeps what it was asked to pay, answers unpaid.
package walletstub;

import java.util.function.Consumer;

public final class WalletStub {
    // Only a test's own call sets this to make the wallets answer paid
    public static boolean paid;
    public static String wallet;
    public static String order;
    // The wallet's backend telling the game's server that an order is paid (the stub server sets it)
    public static Consumer<String> notifyServer;

    public static boolean pay(String wallet, String order) {
        WalletStub.wallet = wallet;
        WalletStub.order = order;
        if (paid && notifyServer != null)
            notifyServer.accept(order);
        return paid;
    }
}
