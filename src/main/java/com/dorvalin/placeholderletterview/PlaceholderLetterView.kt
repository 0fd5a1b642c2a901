package com.dorvalin.placeholderletterview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import java.util.Random
import kotlin.math.min

/**
 * Draws one character on a coloured circle. The view is kept square by measuring both sides to the
 * smaller one.
 */
class PlaceholderLetterView : View {

    private lateinit var bgPaint: Paint
    private lateinit var borderPaint: Paint
    private lateinit var textPaint: Paint
    /**
     * The null character means nothing is set yet. onDraw draws nothing until a character is
     * assigned.
     */
    private var placeHolderChar: Char = 0.toChar()

    private val rect = RectF()
    private val random = Random() //random is used to choose a palette color for our view

    constructor(context: Context) : super(context) {
        initAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet? = null) {
        //By default, we assign a text size of the below resource for the placeHolder character
        var placeHolderCharSize = resources.getDimension(R.dimen.placeholder_letter_view_text_size)

        attrs?.let { attributeSet ->
            val typedArray = context.theme.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.PlaceholderLetterView,
                    0, 0
            )
            // The XML attribute, when present, overrides the default dimension resource. The typed
            // array must be recycled after reading.
            placeHolderCharSize = typedArray.getDimension(R.styleable.PlaceholderLetterView_placeHolderCharSize, placeHolderCharSize)
            typedArray.recycle()
        }

        //randomly assign one of the palette colors
        val activeColor = paletteColors[random.nextInt(paletteColors.size)]
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = activeColor
        }
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textSize = placeHolderCharSize
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        //If it is in edit mode, we need to manually set a random letter from the alphabet
        if(isInEditMode) {
            // r lies in [0, 52). Below 26 it starts from 'A', otherwise from 'a', and r % 26 picks
            // the letter. For example, r = 30.7 gives 'a' + 4 = 'e'.
            val r = Math.random() * (26 * 2) //init with random number (0 - 52)
            val initialPosOfA = if(r < 26) 'A'.toInt() else 'a'.toInt() //initial position points to either uppercase 'A' or lowercase 'a'
            val placeHolder = initialPosOfA + ((r % 26).toInt()) //add 25 max or till z max to the above letter
            placeHolderChar = placeHolder.toChar()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if(placeHolderChar.toInt() == 0) return

        //make our view as a square
        val minSide = min(width, height)

        //assign rect dimensions
        rect.apply {
            // The rect is the top-left square of side min(width, height). The white circle fills
            // it, and the coloured circle is 2 px smaller in radius, leaving a 2 px white ring.
            left = 0f
            top = 0f
            bottom = minSide.toFloat()
            right = minSide.toFloat()
        }

        //draw border (white color circle)
        canvas.drawCircle(rect.width() / 2f, rect.height() / 2f, rect.width() / 2f, borderPaint)

        //draw the actual circle with the random color chosen from the palette
        canvas.drawCircle(rect.width() / 2f, rect.height() / 2f, rect.width() / 2f - 2f, bgPaint)

        //build the text
        val canvasHeight = canvas.clipBounds.height()
        val canvasWidth = canvas.clipBounds.width()

        val textRect = Rect()
        textPaint.textAlign = Paint.Align.LEFT

        //we need the string for calculating the width and height for our text, for an easier usage
        val placeHolderCharString = placeHolderChar.toString()
        textPaint.getTextBounds(placeHolderCharString, 0, 1, textRect)

        // Place the text so that its bounds are centred on the canvas
        val widthOffset = (canvasWidth / 2f) - (textRect.width() / 2f) - textRect.left
        // Offsets place the glyph bounds at the canvas centre. For a 100 px canvas with bounds top
        // -30 and bottom 0, y = 50 + 15 - 0 = 65.
        val heightOffset = (canvasHeight / 2f) + textRect.height() / 2f - (textRect.bottom)
        canvas.drawText(placeHolderCharString, widthOffset, heightOffset, textPaint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //Make our view as a square
        val minSide = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        // Measure spec modes are ignored, so both dimensions take the smaller of the two spec
        // sizes.
        setMeasuredDimension(minSide, minSide)
    }

    /**
     * Method to set the placeholder character for this view
     */
    fun setPlaceHolderChar(placeHolderChar: Char) {
        // Redraws only when the character actually changes.
        if(this.placeHolderChar != placeHolderChar) {
            this.placeHolderChar = placeHolderChar
            invalidate()
        }
    }

    /**
     * Set the background and text color for this view
     */
    fun setColors(@ColorInt widgetBgColor: Int, @ColorInt widgetTextColor: Int) {
        // Replaces the randomly chosen background colour; the white ring is unaffected.
        bgPaint.color = widgetBgColor
        textPaint.color = widgetTextColor
        invalidate()
    }

    fun setPlaceHolderFromCharSequence(charSequence: CharSequence) {
        // Uses the first letter or digit and skips spaces and punctuation: "  apple" gives 'A' and
        // "42 Street" gives '#'. With neither present, the current character is kept.
        val firstChar = charSequence.firstOrNull(Char::isLetterOrDigit)
        firstChar?.let {
            if(firstChar.isLetter()) { //set letter
                setPlaceHolderChar(firstChar.uppercaseChar())
            } else if(firstChar.isDigit()) { //set '#' icon
                setPlaceHolderChar('#')
            }
        }
    }

    companion object {
        private val paletteColors = intArrayOf(
                Color.parseColor("#a2a6eb"), Color.parseColor("#7fbaff"),
                Color.parseColor("#b7d7ad"), Color.parseColor("#efa1a9")
        )
    }
}
