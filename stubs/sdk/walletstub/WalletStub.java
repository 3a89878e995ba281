// Stands in for the wallet SDKs (Alipay, WeChat pay, Ipaynow): keeps what it was asked to pay, answers unpaid.
package walletstub;

public final class WalletStub {
    // Only a test's own call sets this to make the wallets answer paid
    public static boolean paid;
    public static String wallet;
    public static String order;

    public static boolean pay(String wallet, String order) {
        WalletStub.wallet = wallet;
        WalletStub.order = order;
        return paid;
    }
}
