/*
 * Holds three named int constants, 2131034112 to 2131034114, rising in listing order.
 */
package de.quarilia.guide.drawer;

public final class RawRes {

  public static final int datamigration_tasks = 2131034112;
  public static final int gtm_analytics = 2131034113;
  public static final int ormlite_config = 2131034114;
}
