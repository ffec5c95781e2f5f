/*
 * Keeps an ordered list of rules and converts it to and from JSON whose "rule_set" array holds one
 * object per rule. Parsing loads each entry's class by its RuleName through reflection, lets the
 * new rule decode its entry and appends it; encoding collects what each rule encodes, in list
 * order.
 */
package com.samsung.android.sdk.clockface.rule;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleSet {
  private static final String TAG = RuleSet.class.getSimpleName();
  static final String KEY_RULE_SET = "rule_set";

  private ArrayList<AbsRule> mRules = new ArrayList<>();

  public RuleSet() {
  }

  public RuleSet(String data) {
    parse(data);
  }

  /**
   * Null or empty input throws; a JSON error, such as a missing RuleName, ends the loop and keeps
   * the rules already added.
   */
  private void parse(String encoded) {
    if (TextUtils.isEmpty(encoded)) {
      throw new IllegalArgumentException("null data");
    }

    try {
      JSONObject jsonRules = new JSONObject(encoded);
      JSONArray jsonArray = jsonRules.getJSONArray(KEY_RULE_SET);
      String className = getClass().getCanonicalName();
      for (int i = 0, size = jsonArray.length(); i < size; i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        String ruleName = (String) jsonObject.get("RuleName");
        AbsRule rule;
        try {
          // Rule classes live next to this one, so the name is derived from our own
          Class<?> clazz = Class.forName(className.replace(TAG, ruleName));
          rule = (AbsRule) clazz.newInstance();
        } catch (Exception e) {
          Log.e(TAG, "parse: error " + e.getMessage());
          continue;
        }
        rule.decode(jsonObject);
        addRule(rule);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void addRule(AbsRule rule) {
    if (rule != null) {
      mRules.add(rule);
    }
  }

  public void clear() {
    mRules.clear();
  }

  public String getEncodedData() {
    JSONObject jsonObject = new JSONObject();
    JSONArray rules = new JSONArray();
    for (AbsRule rule : mRules) {
      JSONObject ruleObject = rule.encode();
      if (ruleObject != null) {
        rules.put(ruleObject);
      } else {
        Log.d(TAG, "getEncodedData: skipped :" + rule.getClass().getSimpleName());
      }
    }
    // Returns null, not an empty set, when no rule produced output.
    if (rules.length() == 0) {
      return null;
    }
    try {
      jsonObject.put(KEY_RULE_SET, rules);
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
    return jsonObject.toString();
  }

  public int getRuleSize() {
    return mRules.size();
  }

  /**
   * Shallow copy: the caller may change the list, but the rule objects are shared.
   */
  public ArrayList<AbsRule> getRules() {
    return (ArrayList<AbsRule>) mRules.clone();
  }
}
