package payments.details;

import java.math.BigDecimal;
import java.text.NumberFormat;

/** The currency of a transaction's amount: its ISO code and how amounts in it are written. */
public class PaymentAmount {
  public final String currencyCode;
  public final Currency currency;

  public PaymentAmount(String currencyCode) {
    this.currencyCode = currencyCode;
    this.currency = new Currency(java.util.Currency.getInstance(currencyCode));
  }

  public static class Currency {
    private final java.util.Currency currency;

    Currency(java.util.Currency currency) {
      this.currency = currency;
    }

    /** The amount in the resources' locale, with the currency's symbol or without. */
    public String format(WaResources resources, BigDecimal amount, boolean withSymbol) {
      final NumberFormat format = withSymbol ? NumberFormat.getCurrencyInstance(resources.getLocale()) : NumberFormat.getNumberInstance(resources.getLocale());
      format.setCurrency(currency);
      format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
      format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
      return format.format(amount);
    }
  }
}
