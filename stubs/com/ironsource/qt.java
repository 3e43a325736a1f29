// Stand-in for the ironSource ad SDK (class qt): an empty parameter type; no ad is shown.
package com.ironsource;

public class qt {
}
