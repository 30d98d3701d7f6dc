/*
 * Renders a labelled row with a title and optional left icon, a subtitle, a subtitle image and a
 * line along the bottom edge. The constructor reads the styled attributes into fields and inflates
 * the layout. It then pushes each value through the public setters, so construction and later
 * updates share one path. drawLine is called from both onDraw and dispatchDraw and uses the
 * current lineColor and isShowLine.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallevel.ui.R

/**
 * 统一样式的文本
 */
class TableTextLineView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val titleTv: TextView
    private val subtitleTv: TextView
    private val subtitleIconIv: ImageView
    private var titleText: String? = null
    private var titleIcon: Drawable? = null
    private var subtitleText: String? = null
    private var subtitleIcon: Drawable? = null
    private var isShowLine: Boolean = false
    /**
     * An ARGB int from the lineColor attribute, read by drawLine on every pass.
     */
    private var lineColor: Int = 0
    /**
     * One Paint is reused across draws; drawLine resets color and width each time.
     */
    private var paint = Paint()
    private lateinit var subTitleTextColor: ColorStateList
    private lateinit var titleTextColor: ColorStateList
    private val mContext: Context = context

    init {

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TableTextLineView)
        titleText = typeArray.getString(R.styleable.TableTextLineView_titleText)
        titleIcon = typeArray.getDrawable(R.styleable.TableTextLineView_titleIcon)
        subtitleText = typeArray.getString(R.styleable.TableTextLineView_subtitleText)
        subtitleIcon = typeArray.getDrawable(R.styleable.TableTextLineView_subtitleIcon)
        // The line is shown unless the attribute turns it off.
        isShowLine = typeArray.getBoolean(R.styleable.TableTextLineView_isShowLine, true)
        lineColor = typeArray.getColor(R.styleable.TableTextLineView_lineColor,Color.parseColor("#ffeeeeee"))
        var mTitleTextColor = typeArray.getColor(R.styleable.TableTextLineView_titleTextColor,Color.parseColor("#ff666666"))
        var mSubTitleTextColor = typeArray.getColor(R.styleable.TableTextLineView_subtitleTextColor,Color.parseColor("#ff666666"))
        titleTextColor = ColorStateList.valueOf(mTitleTextColor)
        subTitleTextColor = ColorStateList.valueOf(mSubTitleTextColor)
        typeArray.recycle()

        LayoutInflater.from(context).inflate(R.layout.tkui_view_table_text_line, this)
        titleTv = findViewById(R.id.tv_title)
        subtitleTv = findViewById(R.id.tv_subtitle)
        subtitleIconIv = findViewById(R.id.iv_subtitle_icon)
        // The setters run after findViewById because each one writes to a child view.
        setSubtitleIconDrawable(subtitleIcon)
        setTitleName(titleText)
        setTitleIcon(titleIcon)
        setTitleTextColor(mTitleTextColor)
        setSubTitleTextColor(mSubTitleTextColor)
        setSubtitleName(subtitleText)
    }



    fun setSubTitleTextColor(subTextColor:Int) {
        subTitleTextColor = ColorStateList.valueOf(subTextColor)
        subtitleTv.setTextColor(subTitleTextColor)
    }

    fun setTitleTextColor(textColor:Int){
        titleTextColor = ColorStateList.valueOf(textColor)
        titleTv.setTextColor(titleTextColor)
    }

    /**
     * 设置标题图标
     */
    fun setTitleIcon(icon: Drawable?) {
        // Bounds come from the drawable's minimum size. A null icon clears the left slot, and the
        // other slots are always cleared too.
        titleIcon = icon
        icon?.apply {
            icon.setBounds(0,0,icon.minimumWidth,icon.minimumHeight)
        }
        titleTv.setCompoundDrawables(titleIcon,null,null,null)

    }

    /**
     * 设置标题名
     */
    fun setTitleName(title: String?) {
        // A null title is stored but leaves the text already shown in place.
        titleText = title
        titleText?.let {
            titleTv.text = titleText
        }
    }

    /**
     * 设置副标题
     */
    fun setSubtitleName(subtitle: String?) {
        subtitleText = subtitle
        // As with the title, null keeps the previous subtitle text on screen.
        subtitleText?.let {
            subtitleTv.text = subtitleText
        }
    }

    /**
     * 设置副标题图标
     */
    fun setSubtitleIconDrawable(icon: Drawable?) {
        subtitleIcon = icon
        // A null icon clears the image.
        subtitleIconIv.setImageDrawable(subtitleIcon)
    }


    /**
     * 手动绘制
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // Drawing after super puts the line over the children.
        super.dispatchDraw(canvas)
        println("TableTextLineView dispatchDraw")
        drawLine(canvas)
    }

    /**
     * Runs before the children draw; the same line is also drawn in dispatchDraw.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        println("TableTextLineView onDraw")
        drawLine(canvas)
    }

    /**
     * y equals height, so the 1.5 px stroke straddles the bottom edge and about 0.75 px of it lies
     * inside the view.
     */
    private fun drawLine(canvas: Canvas?) {
        paint.color = lineColor
        paint.strokeWidth = 1.5f
        if (isShowLine) {
            canvas?.let {
                it.drawLine(
                    0f,
                    this@TableTextLineView.height.toFloat(),
                    this@TableTextLineView.width.toFloat(),
                    this@TableTextLineView.height.toFloat(),
                    paint
                )
            }

        }
    }

    /**
     * 设置线条颜色
     */
    fun setLineColor(lineColor: Int) {
        // invalidate schedules a redraw so the new color shows.
        this.lineColor = lineColor
        invalidate()
    }


    /**
     * Adding 0.5 rounds to nearest; e.g. density 2.0 turns 10.3 dp into 20.6 + 0.5 = 21.1, giving
     * 21 px.
     */
    protected fun dp2px(dp: Float): Int {
        return (dp * mContext.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * scaledDensity also follows the user's font-size setting, so results differ from dp2px when
     * that is changed.
     */
    protected fun sp2px(sp: Float): Int {
        return (sp * mContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }


}
