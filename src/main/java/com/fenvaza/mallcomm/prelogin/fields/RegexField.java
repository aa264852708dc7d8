/*
 * Compiles simple input masks into a validator: 9 matches a digit, A a letter of either case, a
 * space an optional whitespace character and - a literal hyphen, with a run of one character
 * becoming a repeat count. The validator accepts a value when any mask's pattern matches all of
 * it.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.regex.Pattern;

public class RegexField extends Field {
    protected RegexField() {
        super(null, null, null, null, null);
    }

    public static FieldValidator toValidator(String[] masks) {
        Pattern[] patterns = new Pattern[masks.length];

        for (int i = 0; i < masks.length; i++) {
            patterns[i] = toPattern(masks[i]);
        }

        return new FieldValidator() {
            @Override
            public boolean isValid(String value) {
                // A null value never passes, and masks whose pattern failed to build are skipped.
                if (value != null) {
                    for (Pattern p: patterns) {
                        if (p != null && p.matcher(value).matches()) {
                            return true;
                        }
                    }
                }

                return false;
            }
        };
    }

    private static Pattern toPattern(String mask) {
        try {
            String input = mask.trim().toUpperCase();
            // Splits between each two differing characters, so "99 9AA" becomes "99", " ", "9",
            // "AA" and compiles to \d{2}\s?\d[a-zA-Z]{2}.
            String[] p = input.split("(?<=(.))(?!\\1)");

            StringBuilder sb = new StringBuilder();

            for (String seq: p) {
                switch (seq.charAt(0)) {
                    case ' ':
                        sb.append("\\s?");
                        break;

                    case '9':
                        sb.append("\\d");
                        if (seq.length() > 1) {
                            sb.append('{').append(seq.length()).append('}');
                        }
                        break;

                    case 'A':
                        sb.append("[a-zA-Z]");
                        if (seq.length() > 1) {
                            sb.append('{').append(seq.length()).append('}');
                        }
                        break;

                    case '-':
                        sb.append('-');
                        break;
                }
            }

            Pattern pattern = Pattern.compile(sb.toString());
            // Characters the switch does not handle are dropped, so the pattern then fails to
            // match its own mask; this is logged but the pattern is still returned.
            if (!pattern.matcher(input).matches()) {
                MallcommApplication.logException(new Exception("Unsupported Regex: " + input));
            }

            return pattern;
        } catch (Exception ex) {
            MallcommApplication.logException(ex);
            return null;
        }
    }
}
