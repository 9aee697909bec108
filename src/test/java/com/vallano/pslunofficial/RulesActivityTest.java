/*
 * Builds the rules screen, reads all of its visible text, and checks that it states the team size,
 * the budget, the price of each category and the deadline that team selection works with. Each
 * assertion passes the whole text as its message, so a failure prints what the screen actually
 * showed.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

    @Test
    public void showsTheRulesThatTeamSelectionEnforces() {
        String rules = Screen.text(Robolectric.buildActivity(RulesActivity.class).setup().get());

        assertTrue(rules, rules.contains("11 players"));
        assertTrue(rules, rules.contains("$10,000,000"));
        assertTrue(rules, rules.contains("Platinum: $1,000,000"));
        assertTrue(rules, rules.contains("Gold: $750,000"));
        assertTrue(rules, rules.contains("Silver: $500,000"));
        assertTrue(rules, rules.contains("Emerging: $250,000"));
        assertTrue(rules, rules.contains("before the start of each match"));
    }
}
