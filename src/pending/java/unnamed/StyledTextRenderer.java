/*
 * Text renderer that center-aligns center and centerBold paragraphs and takes the text for blod
 * and centerBold from the collection's subtitle.
 */
package unnamed;

import android.content.Context;

public class StyledTextRenderer extends TextRenderer {

	public StyledTextRenderer(Context context, MediaCollection content, ParagraphType type) {
		super(context, content, type);
	}

	@Override
	protected boolean isCenterAligned() {
		return paragraphType == ParagraphType.center || paragraphType == ParagraphType.centerBold;
	}

	@Override
	public String getText() {
		String text = collection.getSubtitle();
		if (paragraphType == ParagraphType.blod) {
			return text;
		} else if (paragraphType == ParagraphType.centerBold) {
			// Drops the first and last character, e.g. "*Title*" becomes "Title"; a subtitle
			// shorter than two characters makes subSequence throw.
			text = text.subSequence(1, text.length() - 1).toString();
			return text;
		} else {
			return super.getText();
		}
	}
}
