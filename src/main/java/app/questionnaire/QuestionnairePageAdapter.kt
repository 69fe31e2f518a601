/*
 * Builds one pager page for each QuestionnairePageModel, showing a title, an optional description
 * and an Epoxy list of the page's items. onCreateViewHolder binds the inflated layout by hand.
 * onBindViewHolder picks a list layout from the page type, then adds one Epoxy model per item
 * according to its question type. Each item listener receives the page position, the item index,
 * the item, the page, the holder and this adapter, so that clicks and text edits act on the same
 * page objects this adapter holds.
 */
package app.questionnaire

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.RecyclerHolderBinding as RecyclerHolderViews
import app.questionnaire.questionnaireCardModel as QuestionnaireCardModel
import app.questionnaire.questionnaireCheckboxModel as QuestionnaireCheckboxModel
import app.questionnaire.questionnaireRadioModel as QuestionnaireRadioModel
import app.questionnaire.questionnaireTextItemModel as QuestionnaireTextItemModel
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixvidex.handgun.R
import app.questionnaire.optionClickListener as OptionClickListener
import app.questionnaire.optionTextWatcher as OptionTextWatcher
import app.questionnaire.checkboxClickListener as CheckboxClickListener
import app.questionnaire.answerTextWatcher as AnswerTextWatcher
import app.questionnaire.checkboxTextListener as CheckboxTextListener
import app.questionnaire.toggleClickListener as ToggleClickListener

/**
 * pages is indexed by adapter position, and each page object is passed to the item listeners
 * unchanged.
 */
class QuestionnairePageAdapter(
    val context: Context,
    val pages: List<QuestionnairePageModel>,
    val onItemClick: PageSelectCallback
) : RecyclerView.Adapter<QuestionnairePageAdapter.QuestionnaireViewHolder>() {
  override fun getItemCount(): Int = pages.size

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): QuestionnaireViewHolder {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.recycler_holder, parent, false)
    // Binds the page views, naming the first one that is missing.
    var missingId = 2131362049
    val description = ViewBindings.findChildViewById<TextView>(view, 2131362049)
    if (description != null) {
      missingId = 2131362308
      val recycler = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, 2131362308)
      if (recycler != null) {
        missingId = 2131362692
        val title = ViewBindings.findChildViewById<TextView>(view, 2131362692)
        if (title != null) {
          // All three children were found; the root is cast to ConstraintLayout, so a root of any
          // other type throws ClassCastException here.
          return QuestionnaireViewHolder(
            binding = RecyclerHolderViews(view as ConstraintLayout, description, recycler, title)
          )
        }
      }
    }
    // Reached when any lookup returns null; getResourceName turns missingId into a resource name
    // for the message.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

  override fun onBindViewHolder(
      holder: QuestionnaireViewHolder,
      position: Int
  ) {
    val page = pages[position]
    holder.binding.title.text = page.title
    // Both branches set the visibility, so a recycled holder that showed a description does not
    // keep it for a page with a null or empty one.
    if (page.description != null && page.description.isNotEmpty()) {
      holder.binding.description.show()
      holder.binding.description.text = page.description
    } else {
      holder.binding.description.hide()
    }
    // Vertical uses a one-column list and Grid a two-column grid, each with its own spacing; any
    // other page type keeps whatever layout manager and spacing the holder already has.
    when (page.pageType) {
      QuestionnairePageType.Vertical -> {
        holder.binding.recycler.setItemSpacingRes(R.dimen.paddingSize2)
        holder.binding.recycler.layoutManager = LinearLayoutManager(holder.binding.root.context)
      }
      QuestionnairePageType.Grid -> {
        holder.binding.recycler.setItemSpacingRes(R.dimen.paddingSize3)
        holder.binding.recycler.layoutManager = GridLayoutManager(holder.binding.root.context, 2)
      }
      else -> {}
    }
    with(holder.binding.recycler) {
      // withModels rebuilds the Epoxy list from the page content on each bind; each item's title
      // is its Epoxy id, and items whose type has no branch are left out.
      withModels {
        page.content.forEachIndexed { index, model ->
          when (model.type) {
            // Option and RadioWithText share the radio model, and withText is true only for
            // RadioWithText; position is the page index and index is the item's index within the
            // page.
            QuestionType.Option, QuestionType.RadioWithText -> {
              QuestionnaireRadioModel().apply {
                this.id(model.title)
                this.setTitle(model.title)
                this.setDescription(model.description)
                this.setIconRes(model.icon)
                this.setSelected(model.isSelected)
                this.setWithText(model.type == QuestionType.RadioWithText)
                this.setOnRootClickListener(
                  OptionClickListener(
                    index = position,
                    subIndex = index,
                    data = model,
                    page = page,
                    holder = holder,
                    adapter = this@QuestionnairePageAdapter
                  )
                )
                this.setTextChangeListener(
                  OptionTextWatcher(
                    index = position,
                    data = model,
                    page = page,
                    adapter = this@QuestionnairePageAdapter
                  )
                )
                add(this)
              }
            }
            // The checkbox branch mirrors the radio branch but sets no icon, and withText is true
            // only for CheckboxWithText.
            QuestionType.Checkbox, QuestionType.CheckboxWithText -> {
              QuestionnaireCheckboxModel().apply {
                this.id(model.title)
                this.setTitle(model.title)
                this.setDescription(model.description)
                this.setSelected(model.isSelected)
                this.setWithText(model.type == QuestionType.CheckboxWithText)
                this.setOnRootClickListener(
                  CheckboxClickListener(
                    index = position,
                    subIndex = index,
                    data = model,
                    page = page,
                    holder = holder,
                    adapter = this@QuestionnairePageAdapter
                  )
                )
                this.setTextChangeListener(
                  AnswerTextWatcher(
                    index = position,
                    data = model,
                    page = page,
                    adapter = this@QuestionnairePageAdapter
                  )
                )
                add(this)
              }
            }
            // Text items get only a title and a text listener, with no selected state and no click
            // handler.
            QuestionType.Text -> {
              QuestionnaireTextItemModel().apply {
                this.id(model.title)
                this.setTitle(model.title)
                this.setTextChangeListener(
                  CheckboxTextListener(
                    index = position,
                    data = model,
                    page = page,
                    adapter = this@QuestionnairePageAdapter
                  )
                )
                add(this)
              }
            }
            // Card items show one icon for the normal state and another for the selected state;
            // their click listener gets the page position but no item index.
            QuestionType.Card -> {
              QuestionnaireCardModel().apply {
                this.id(model.title)
                this.setTitle(model.title)
                this.setSelected(model.isSelected)
                this.setIconRes(model.icon)
                this.setIconResSelected(model.iconSelected)
                this.setOnRootClickListener(
                  ToggleClickListener(
                    data = model,
                    holder = holder,
                    page = page,
                    adapter = this@QuestionnairePageAdapter,
                    index = position
                  )
                )
                add(this)
              }
            }
            else -> {}
          }
        }
      }
    }
  }

  /**
   * Wraps the hand-built binding, and its root is the view that the RecyclerView recycles.
   */
  class QuestionnaireViewHolder(
      val binding: RecyclerHolderViews
  ) : RecyclerView.ViewHolder(binding.root)
}
