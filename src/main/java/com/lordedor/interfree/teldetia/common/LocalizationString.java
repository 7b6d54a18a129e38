/*
 * Holds the user-facing text for dialogs and a few screens in public static, non-final fields that
 * callers read directly, and replaces that text when setLanguageString is called with one of four
 * integer language codes. The field initializers hold the same values the LOCALIZATION_KOREAN
 * branch assigns, so any read made before the first call sees that set. Each call reassigns all 29
 * fields in one pass, so the result depends only on the argument and never on the language set
 * before. The fields are reassigned rather than mutated, so a caller that copied a string into its
 * own variable keeps the old text until it reads the field again.
 */
package com.lordedor.interfree.teldetia.common;

/**
 * Has no instance state and every member is static, so the class is one table shared by all code
 * that reads it: setting a language from one screen changes what every other reader of these
 * fields sees.
 */
public class LocalizationString {

	// Language setting.
	public static final int LOCALIZATION_KOREAN = 0;
	/**
	 * Of the 29 fields, only strDialogGuide and strDialogConfirm receive plain ASCII text under
	 * this code; the other 27 keep their escaped literals.
	 */
	public static final int LOCALIZATION_ENGLISH = 1;
	/**
	 * Like the other three codes, this only matters as an argument to setLanguageString; the class
	 * never stores which code was last applied, so the current language cannot be read back from
	 * here.
	 */
	public static final int LOCALIZATION_JAPANESE = 2;
	/**
	 * Passing this code produces the same 29 values as LOCALIZATION_ENGLISH, because the two
	 * branches assign identical literals.
	 */
	public static final int LOCALIZATION_CHINESE = 3;

	// String variables.
	public static String strDialogGuide = "\uc548\ub0b4";
	/**
	 * Starts with the same literal as strFindPasswordActivity06 and
	 * strMobileRegistrationActivity10, but any code other than LOCALIZATION_KOREAN rewrites only
	 * this one, so code must not assume the three stay equal.
	 */
	public static String strDialogConfirm = "\ud655\uc778";

	// FindPasswordActivity
	public static String strFindPasswordActivity06 = "\ud655\uc778";

	// ProductCertificationActivity
	public static String strProductCertificationActivity02 = "\uc81c\ud488 \ud0a4 \uc785\ub825";
	public static String strProductCertificationActivity03 = "\ud488\ubaa9";
	public static String strProductCertificationActivity05 = "\uc9c0\ub2c8\ud1a1 \uc194\ub85c - \ud55c/\uc911\uc77c\uc601";
	public static String strProductCertificationActivity09 = "\uc2dc\ub9ac\uc5bc \ubc88\ud638";
	public static String strProductCertificationActivity10 = "* \uc81c\ud488\uc778\uc99d\uc740 \ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
	public static String strProductCertificationActivity11 = "\ucde8\uc18c";
	public static String strProductCertificationActivity12 = "\uc800\uc7a5";
	public static String strProductCertificationActivity13 = "\ub098\uc758 \uc81c\ud488";
	public static String strProductCertificationActivity14 = "\uc81c\ud488\uc774 \uc778\uc99d \ub418\uc5c8\uc2b5\ub2c8\ub2e4";
	public static String strProductCertificationActivity15 = "[\uc2dc\ub9ac\uc5bc \ubc88\ud638 \uc624\ub958 \uc548\ub0b4]";
	/**
	 * The \n has a space on each side, so the message shows as two lines with a space at the end
	 * of the first line and another at the start of the second; every branch repeats the literal
	 * exactly.
	 */
	public static String strProductCertificationActivity16 = "\ud488\ubaa9 \ub610\ub294 \uc2dc\ub9ac\uc5bc \ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \ud655\uc778 \ud6c4 \uc785\ub825\ud574 \uc8fc\uc138\uc694";
	public static String strProductCertificationActivity17 = "\uc778\uc99d\uc644\ub8cc";
	public static String strProductCertificationActivity18 = "\ud488\ubaa9\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
	public static String strProductCertificationActivity19 = "\uc2dc\ub9ac\uc5bc \ub118\ubc84\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694";
	/**
	 * Unlike strProductCertificationActivity16, this literal has no spaces around its \n, so its
	 * second line starts flush.
	 */
	public static String strProductCertificationActivity20 = "\uc778\uc99d \uc9c4\ud589 \uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";
	
	// MobileRegistrationActivity
	public static String strMobileRegistrationActivity01 = "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d";
	/**
	 * Starts with a space in the initializer and in all four branches; keep that space when
	 * editing any copy, or the text will differ depending on whether setLanguageString has run.
	 */
	public static String strMobileRegistrationActivity02 = " \ub2d8\uc758 \ub4f1\ub85d \uae30\uae30";
	public static String strMobileRegistrationActivity03 = "\uc774\uc6a9\uc548\ub0b4";
	/**
	 * The longest literal, split into several lines by \n, including a blank line from the \n\n
	 * pair. Any edit must be copied exactly into the initializer and all four branches; otherwise
	 * the first language switch replaces it with different text.
	 */
	public static String strMobileRegistrationActivity04 = "* \uae30\uae30 \ub4f1\ub85d\uc740 \uc9c0\ub2c8\ud1a1 \uc194\ub85c \uc774\uc6a9\uc2dc \ud544\uc694\ud558\uba70\nID\ub2f9(\uad6c\ub9e4\uc790 1\uc778) 3\uac1c\uc758 \ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uac00\ub2a5\n*\uc5f0 2\ud68c\uc5d0 \ud55c\ud574\uc11c \uc0ad\uc81c \ud6c4 \ub4f1\ub85d\uae30\uae30 \ubcc0\uacbd \ub4f1\ub85d \uac00\ub2a5\n* \uae30\uae30\ub4f1\ub85d \ud69f\uc218 \ucd08\uacfc \uc2dc \ucd94\uac00 \ub4f1\ub85d \ubd88\uac00 \n\n *\ubaa8\ubc14\uc77c\uae30\uae30 \ub4f1\ub85d\uc740 \ub124\ud2b8\uc6b0\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
	public static String strMobileRegistrationActivity05 = "\ud604\uc7ac\uae30\uae30\uac00 \ubaa8\ubc14\uc77c \ub4f1\ub85d\uc774 \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
	/**
	 * This _1 field is assigned in every branch just like the numbered ones. Any new field needs
	 * an assignment in each of the four branches too, or it would keep whatever the previously
	 * applied language left in it.
	 */
	public static String strMobileRegistrationActivity05_1 = "\uc778\uc99d \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc778\uc99d \ud6c4 \uae30\uae30\ub97c \ub4f1\ub85d\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
	public static String strMobileRegistrationActivity06 = "\ub4f1\ub85d\ub41c \ubaa8\ubc14\uc77c \uae30\uae30 \ubaa9\ub85d\uc744 \uac00\uc838\uc624\ub294\ub370 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
	public static String strMobileRegistrationActivity07 = "\ud604\uc7ac\uae30\uae30";
	public static String strMobileRegistrationActivity08 = "\ub4f1\ub85d \uc644\ub8cc";
	public static String strMobileRegistrationActivity09 = "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
	public static String strMobileRegistrationActivity10 = "\ud655\uc778";

	/**
	 * Set language string.
	 *
	 * @param type Represents language. [LOCALIZATION_KOREAN, LOCALIZATION_ENGLISH, LOCALIZATION_JAPANESE, LOCALIZATION_CHINESE]
	 */
	public static void setLanguageString(int type) {

		// Picks a branch by exact int match. Each branch ends in break, so the order of the cases
		// (Chinese, Japanese, English with default, Korean) does not affect which branch runs.
		// Example: setLanguageString(2) runs the Japanese branch, which sets strDialogGuide to
		// "Information" and strDialogConfirm to that branch's own literal.
		switch (type) {
			// Every branch assigns all 29 fields, so switching from Japanese to Chinese fully
			// overwrites the Japanese strDialogConfirm; a branch that skipped a field would leave
			// the previous language's text in it.
			case LOCALIZATION_CHINESE:
				strDialogGuide					= "Information";
				strDialogConfirm				= "Confirm";
				// Gets the same literal in all four branches, so unlike strDialogConfirm it does
				// not change with the language code.
				strFindPasswordActivity06		= "\ud655\uc778";
				strProductCertificationActivity02		= "\uc81c\ud488 \ud0a4 \uc785\ub825";
				strProductCertificationActivity03		= "\ud488\ubaa9";
				strProductCertificationActivity05		= "\uc9c0\ub2c8\ud1a1 \uc194\ub85c - \ud55c/\uc911\uc77c\uc601";
				strProductCertificationActivity09		= "\uc2dc\ub9ac\uc5bc \ubc88\ud638";
				strProductCertificationActivity10		= "* \uc81c\ud488\uc778\uc99d\uc740 \ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strProductCertificationActivity11		= "\ucde8\uc18c";
				strProductCertificationActivity12		= "\uc800\uc7a5";
				strProductCertificationActivity13		= "\ub098\uc758 \uc81c\ud488";
				strProductCertificationActivity14		= "\uc81c\ud488\uc774 \uc778\uc99d \ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strProductCertificationActivity15		= "[\uc2dc\ub9ac\uc5bc \ubc88\ud638 \uc624\ub958 \uc548\ub0b4]";
				strProductCertificationActivity16		= "\ud488\ubaa9 \ub610\ub294 \uc2dc\ub9ac\uc5bc \ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \ud655\uc778 \ud6c4 \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity17		= "\uc778\uc99d\uc644\ub8cc";
				strProductCertificationActivity18		= "\ud488\ubaa9\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
				strProductCertificationActivity19		= "\uc2dc\ub9ac\uc5bc \ub118\ubc84\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity20		= "\uc778\uc99d \uc9c4\ud589 \uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";
				strMobileRegistrationActivity01			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d";
				strMobileRegistrationActivity02			= " \ub2d8\uc758 \ub4f1\ub85d \uae30\uae30";
				strMobileRegistrationActivity03			= "\uc774\uc6a9\uc548\ub0b4";
				strMobileRegistrationActivity04			= "* \uae30\uae30 \ub4f1\ub85d\uc740 \uc9c0\ub2c8\ud1a1 \uc194\ub85c \uc774\uc6a9\uc2dc \ud544\uc694\ud558\uba70\nID\ub2f9(\uad6c\ub9e4\uc790 1\uc778) 3\uac1c\uc758 \ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uac00\ub2a5\n*\uc5f0 2\ud68c\uc5d0 \ud55c\ud574\uc11c \uc0ad\uc81c \ud6c4 \ub4f1\ub85d\uae30\uae30 \ubcc0\uacbd \ub4f1\ub85d \uac00\ub2a5\n* \uae30\uae30\ub4f1\ub85d \ud69f\uc218 \ucd08\uacfc \uc2dc \ucd94\uac00 \ub4f1\ub85d \ubd88\uac00 \n\n *\ubaa8\ubc14\uc77c\uae30\uae30 \ub4f1\ub85d\uc740 \ub124\ud2b8\uc6b0\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strMobileRegistrationActivity05			= "\ud604\uc7ac\uae30\uae30\uac00 \ubaa8\ubc14\uc77c \ub4f1\ub85d\uc774 \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity05_1		= "\uc778\uc99d \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc778\uc99d \ud6c4 \uae30\uae30\ub97c \ub4f1\ub85d\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
				strMobileRegistrationActivity06			= "\ub4f1\ub85d\ub41c \ubaa8\ubc14\uc77c \uae30\uae30 \ubaa9\ub85d\uc744 \uac00\uc838\uc624\ub294\ub370 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity07			= "\ud604\uc7ac\uae30\uae30";
				strMobileRegistrationActivity08			= "\ub4f1\ub85d \uc644\ub8cc";
				strMobileRegistrationActivity09			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strMobileRegistrationActivity10			= "\ud655\uc778";
				// Without this break, control would run on into the Japanese branch and end with
				// its strDialogConfirm value instead of "Confirm".
				break;

			case LOCALIZATION_JAPANESE:
				strDialogGuide					= "Information";
				// This literal is the only value in the Japanese branch that differs from the
				// English branch; the other 28 assignments match it exactly.
				strDialogConfirm				= "\u78ba\u8a8d";
				strFindPasswordActivity06		= "\ud655\uc778";
				strProductCertificationActivity02		= "\uc81c\ud488 \ud0a4 \uc785\ub825";
				strProductCertificationActivity03		= "\ud488\ubaa9";
				strProductCertificationActivity05		= "\uc9c0\ub2c8\ud1a1 \uc194\ub85c - \ud55c/\uc911\uc77c\uc601";
				strProductCertificationActivity09		= "\uc2dc\ub9ac\uc5bc \ubc88\ud638";
				strProductCertificationActivity10		= "* \uc81c\ud488\uc778\uc99d\uc740 \ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strProductCertificationActivity11		= "\ucde8\uc18c";
				strProductCertificationActivity12		= "\uc800\uc7a5";
				strProductCertificationActivity13		= "\ub098\uc758 \uc81c\ud488";
				strProductCertificationActivity14		= "\uc81c\ud488\uc774 \uc778\uc99d \ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strProductCertificationActivity15		= "[\uc2dc\ub9ac\uc5bc \ubc88\ud638 \uc624\ub958 \uc548\ub0b4]";
				strProductCertificationActivity16		= "\ud488\ubaa9 \ub610\ub294 \uc2dc\ub9ac\uc5bc \ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \ud655\uc778 \ud6c4 \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity17		= "\uc778\uc99d\uc644\ub8cc";
				strProductCertificationActivity18		= "\ud488\ubaa9\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
				strProductCertificationActivity19		= "\uc2dc\ub9ac\uc5bc \ub118\ubc84\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity20		= "\uc778\uc99d \uc9c4\ud589 \uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";
				strMobileRegistrationActivity01			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d";
				strMobileRegistrationActivity02			= " \ub2d8\uc758 \ub4f1\ub85d \uae30\uae30";
				strMobileRegistrationActivity03			= "\uc774\uc6a9\uc548\ub0b4";
				strMobileRegistrationActivity04			= "* \uae30\uae30 \ub4f1\ub85d\uc740 \uc9c0\ub2c8\ud1a1 \uc194\ub85c \uc774\uc6a9\uc2dc \ud544\uc694\ud558\uba70\nID\ub2f9(\uad6c\ub9e4\uc790 1\uc778) 3\uac1c\uc758 \ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uac00\ub2a5\n*\uc5f0 2\ud68c\uc5d0 \ud55c\ud574\uc11c \uc0ad\uc81c \ud6c4 \ub4f1\ub85d\uae30\uae30 \ubcc0\uacbd \ub4f1\ub85d \uac00\ub2a5\n* \uae30\uae30\ub4f1\ub85d \ud69f\uc218 \ucd08\uacfc \uc2dc \ucd94\uac00 \ub4f1\ub85d \ubd88\uac00 \n\n *\ubaa8\ubc14\uc77c\uae30\uae30 \ub4f1\ub85d\uc740 \ub124\ud2b8\uc6b0\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strMobileRegistrationActivity05			= "\ud604\uc7ac\uae30\uae30\uac00 \ubaa8\ubc14\uc77c \ub4f1\ub85d\uc774 \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity05_1		= "\uc778\uc99d \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc778\uc99d \ud6c4 \uae30\uae30\ub97c \ub4f1\ub85d\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
				strMobileRegistrationActivity06			= "\ub4f1\ub85d\ub41c \ubaa8\ubc14\uc77c \uae30\uae30 \ubaa9\ub85d\uc744 \uac00\uc838\uc624\ub294\ub370 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity07			= "\ud604\uc7ac\uae30\uae30";
				strMobileRegistrationActivity08			= "\ub4f1\ub85d \uc644\ub8cc";
				strMobileRegistrationActivity09			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strMobileRegistrationActivity10			= "\ud655\uc778";
				// Without this break, control would continue into the English/default branch and
				// replace the Japanese strDialogConfirm with "Confirm".
				break;

			case LOCALIZATION_ENGLISH:
			// default sits mid-switch, but Java reaches it only when no case label matches. So
			// codes 0, 2 and 3 never run this branch, while 1 and every out-of-range value such as
			// -1 or 4 do, giving strDialogGuide = "Information" and strDialogConfirm = "Confirm".
			default:
				strDialogGuide					= "Information";
				strDialogConfirm				= "Confirm";
				strFindPasswordActivity06		= "\ud655\uc778";
				strProductCertificationActivity02		= "\uc81c\ud488 \ud0a4 \uc785\ub825";
				strProductCertificationActivity03		= "\ud488\ubaa9";
				strProductCertificationActivity05		= "\uc9c0\ub2c8\ud1a1 \uc194\ub85c - \ud55c/\uc911\uc77c\uc601";
				strProductCertificationActivity09		= "\uc2dc\ub9ac\uc5bc \ubc88\ud638";
				strProductCertificationActivity10		= "* \uc81c\ud488\uc778\uc99d\uc740 \ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strProductCertificationActivity11		= "\ucde8\uc18c";
				strProductCertificationActivity12		= "\uc800\uc7a5";
				strProductCertificationActivity13		= "\ub098\uc758 \uc81c\ud488";
				strProductCertificationActivity14		= "\uc81c\ud488\uc774 \uc778\uc99d \ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strProductCertificationActivity15		= "[\uc2dc\ub9ac\uc5bc \ubc88\ud638 \uc624\ub958 \uc548\ub0b4]";
				strProductCertificationActivity16		= "\ud488\ubaa9 \ub610\ub294 \uc2dc\ub9ac\uc5bc \ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \ud655\uc778 \ud6c4 \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity17		= "\uc778\uc99d\uc644\ub8cc";
				strProductCertificationActivity18		= "\ud488\ubaa9\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
				strProductCertificationActivity19		= "\uc2dc\ub9ac\uc5bc \ub118\ubc84\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity20		= "\uc778\uc99d \uc9c4\ud589 \uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";
				strMobileRegistrationActivity01			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d";
				strMobileRegistrationActivity02			= " \ub2d8\uc758 \ub4f1\ub85d \uae30\uae30";
				strMobileRegistrationActivity03			= "\uc774\uc6a9\uc548\ub0b4";
				strMobileRegistrationActivity04			= "* \uae30\uae30 \ub4f1\ub85d\uc740 \uc9c0\ub2c8\ud1a1 \uc194\ub85c \uc774\uc6a9\uc2dc \ud544\uc694\ud558\uba70\nID\ub2f9(\uad6c\ub9e4\uc790 1\uc778) 3\uac1c\uc758 \ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uac00\ub2a5\n*\uc5f0 2\ud68c\uc5d0 \ud55c\ud574\uc11c \uc0ad\uc81c \ud6c4 \ub4f1\ub85d\uae30\uae30 \ubcc0\uacbd \ub4f1\ub85d \uac00\ub2a5\n* \uae30\uae30\ub4f1\ub85d \ud69f\uc218 \ucd08\uacfc \uc2dc \ucd94\uac00 \ub4f1\ub85d \ubd88\uac00 \n\n *\ubaa8\ubc14\uc77c\uae30\uae30 \ub4f1\ub85d\uc740 \ub124\ud2b8\uc6b0\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strMobileRegistrationActivity05			= "\ud604\uc7ac\uae30\uae30\uac00 \ubaa8\ubc14\uc77c \ub4f1\ub85d\uc774 \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity05_1		= "\uc778\uc99d \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc778\uc99d \ud6c4 \uae30\uae30\ub97c \ub4f1\ub85d\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
				strMobileRegistrationActivity06			= "\ub4f1\ub85d\ub41c \ubaa8\ubc14\uc77c \uae30\uae30 \ubaa9\ub85d\uc744 \uac00\uc838\uc624\ub294\ub370 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity07			= "\ud604\uc7ac\uae30\uae30";
				strMobileRegistrationActivity08			= "\ub4f1\ub85d \uc644\ub8cc";
				strMobileRegistrationActivity09			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strMobileRegistrationActivity10			= "\ud655\uc778";
				// The Korean case follows, so without this break an unknown code matched by
				// default would fall through and leave the Korean values in every field.
				break;

			// Assigns exactly the initializer literals, so calling
			// setLanguageString(LOCALIZATION_KOREAN) restores the state the fields had before the
			// first call.
			case LOCALIZATION_KOREAN:
				strDialogGuide					= "\uc548\ub0b4";
				strDialogConfirm				= "\ud655\uc778";
				strFindPasswordActivity06		= "\ud655\uc778";
				strProductCertificationActivity02		= "\uc81c\ud488 \ud0a4 \uc785\ub825";
				strProductCertificationActivity03		= "\ud488\ubaa9";
				strProductCertificationActivity05		= "\uc9c0\ub2c8\ud1a1 \uc194\ub85c - \ud55c/\uc911\uc77c\uc601";
				strProductCertificationActivity09		= "\uc2dc\ub9ac\uc5bc \ubc88\ud638";
				strProductCertificationActivity10		= "* \uc81c\ud488\uc778\uc99d\uc740 \ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strProductCertificationActivity11		= "\ucde8\uc18c";
				strProductCertificationActivity12		= "\uc800\uc7a5";
				strProductCertificationActivity13		= "\ub098\uc758 \uc81c\ud488";
				strProductCertificationActivity14		= "\uc81c\ud488\uc774 \uc778\uc99d \ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strProductCertificationActivity15		= "[\uc2dc\ub9ac\uc5bc \ubc88\ud638 \uc624\ub958 \uc548\ub0b4]";
				strProductCertificationActivity16		= "\ud488\ubaa9 \ub610\ub294 \uc2dc\ub9ac\uc5bc \ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \ud655\uc778 \ud6c4 \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity17		= "\uc778\uc99d\uc644\ub8cc";
				strProductCertificationActivity18		= "\ud488\ubaa9\uc744 \uc124\uc815\ud574\uc8fc\uc138\uc694";
				strProductCertificationActivity19		= "\uc2dc\ub9ac\uc5bc \ub118\ubc84\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694";
				strProductCertificationActivity20		= "\uc778\uc99d \uc9c4\ud589 \uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";
				strMobileRegistrationActivity01			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d";
				strMobileRegistrationActivity02			= " \ub2d8\uc758 \ub4f1\ub85d \uae30\uae30";
				strMobileRegistrationActivity03			= "\uc774\uc6a9\uc548\ub0b4";
				// Must stay identical to the initializer, because this branch is what restores the
				// starting text after another language was applied.
				strMobileRegistrationActivity04			= "* \uae30\uae30 \ub4f1\ub85d\uc740 \uc9c0\ub2c8\ud1a1 \uc194\ub85c \uc774\uc6a9\uc2dc \ud544\uc694\ud558\uba70\nID\ub2f9(\uad6c\ub9e4\uc790 1\uc778) 3\uac1c\uc758 \ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uac00\ub2a5\n*\uc5f0 2\ud68c\uc5d0 \ud55c\ud574\uc11c \uc0ad\uc81c \ud6c4 \ub4f1\ub85d\uae30\uae30 \ubcc0\uacbd \ub4f1\ub85d \uac00\ub2a5\n* \uae30\uae30\ub4f1\ub85d \ud69f\uc218 \ucd08\uacfc \uc2dc \ucd94\uac00 \ub4f1\ub85d \ubd88\uac00 \n\n *\ubaa8\ubc14\uc77c\uae30\uae30 \ub4f1\ub85d\uc740 \ub124\ud2b8\uc6b0\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4";
				strMobileRegistrationActivity05			= "\ud604\uc7ac\uae30\uae30\uac00 \ubaa8\ubc14\uc77c \ub4f1\ub85d\uc774 \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity05_1		= "\uc778\uc99d \ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc778\uc99d \ud6c4 \uae30\uae30\ub97c \ub4f1\ub85d\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
				strMobileRegistrationActivity06			= "\ub4f1\ub85d\ub41c \ubaa8\ubc14\uc77c \uae30\uae30 \ubaa9\ub85d\uc744 \uac00\uc838\uc624\ub294\ub370 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4 \n \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4";
				strMobileRegistrationActivity07			= "\ud604\uc7ac\uae30\uae30";
				strMobileRegistrationActivity08			= "\ub4f1\ub85d \uc644\ub8cc";
				strMobileRegistrationActivity09			= "\ubaa8\ubc14\uc77c \uae30\uae30 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
				strMobileRegistrationActivity10			= "\ud655\uc778";
				// No case follows, so this break has no effect on control flow now; it stops
				// fall-through if a case is appended below.
				break;
		}

	}
}
