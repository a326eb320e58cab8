/*
 * Shows answer explanations for a paper in a swipeable pager, with one page per question. When the
 * start intent says answers are included, it takes the serialized question map and grades each
 * choice and judgement question against its solution. It then keeps all questions or only the
 * wrong ones, depending on parseType. Otherwise it requests the parse data from the server, with
 * ParseDataHandler as the receiver of the reply. The local path ends in showQuestions, which
 * indexes the questions, sizes the fragment slots and attaches the pager adapter.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ParseTypeEnum;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.OtsData;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.OptionLabels;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

public class WorkDoParseActivity extends SubFragmentActivity implements View.OnClickListener
{
    private RelativeLayout headerParent;
    private ImageButton cancelButton;
    private TextView headerTitle;

    private ParsePagerAdapter2 pagerAdapter;

    /**
     * Read from the intent with All as the default; it sets the header title and, on the local
     * path, decides whether only wrongly answered questions are kept.
     */
    private int parseType;
    private WorkDoParseActivity self;

    TextView questionTypeText;
    TextView questionPageText;

    private ViewPager viewPager;
    /**
     * The questions shown, in pager order; showQuestions writes each one's position into its
     * index.
     */
    List<PaperQuestionEntity> questions = new ArrayList<PaperQuestionEntity>();
    /**
     * One slot per question, created filled with null in showQuestions, so no page's fragment is
     * built there.
     */
    List<WorkDoBaseFragment> fragments;

    /**
     * Main theme color, used in the page counter markup for the current page number.
     */
    int mainColor;
    /**
     * Starting text size of 18; the popup offers 16, 19 and 22.
     */
    float fontSize = 18;
    private TextView fontSizeButton;
    private FontSizePopup fontSizePopup;

    /**
     * Keyed by question type value; it starts as an empty LinkedHashMap, but loadUserAnswers
     * replaces it with whatever map the intent carried.
     */
    private HashMap<Integer, List<PaperQuestionEntity>> questionMap = new LinkedHashMap<Integer, List<PaperQuestionEntity>>();

    boolean containUserAnswer = false;

    OtsData otsData;
    /**
     * Built with this activity and passed to the request as the receiver of the parse data reply.
     */
    private Handler handler = new ParseDataHandler(this);

    /**
     * Number of pages, set in showQuestions and used as the denominator of the page counter.
     */
    int questionCount;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentLayout(true, R.layout.activity_work_do_parse);

        mainColor = getResources().getColor(R.color.main_color);
        Intent startIntent = getIntent();
        self = this;

        // Both extras have defaults, so a bare intent shows every question type and takes the
        // server path.
        parseType = startIntent.getIntExtra("parseType", ParseTypeEnum.All.getValue());
        containUserAnswer = startIntent.getBooleanExtra("isContainUserAnswer", false);
        // Views are bound first because loadUserAnswers ends in showQuestions, which uses
        // viewPager and the header texts.
        initViews();
        // With answers included, everything comes from the intent and no request is made.
        if(containUserAnswer)
        {
            loadUserAnswers();
        }
        else
        {
            requestParseData();
        }

    }

    private void initViews()
    {
        headerParent = (RelativeLayout)findViewById(R.id.work_do_parse_header_parent);
        cancelButton = (ImageButton)findViewById(R.id.work_do_parse_cancel_btn);
        cancelButton.setOnClickListener(this);
        headerTitle = (TextView)findViewById(R.id.work_do_parse_header_title);
        fontSizeButton = (TextView)findViewById(R.id.work_do_parse_font_size_btn);
        fontSizeButton.setOnClickListener(this);
        questionTypeText = (TextView)findViewById(R.id.work_do_parse_question_type);
        questionPageText = (TextView)findViewById(R.id.work_do_parse_question_page);
        viewPager = (ViewPager)findViewById(R.id.work_do_parse_viewPager);
        viewPager.setOnPageChangeListener(new ParsePageListener(this));
        headerTitle.setText(ParseTypeEnum.parse(parseType).getLabel());
    }

    /**
     * <p>Description : 请求 练习或考试或答疑的解析数据
     */
    private void requestParseData()
    {
        // Combines ids from the start intent with the current user's id and name; a missing extra
        // is put as a null value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("resourceId", getIntent().getStringExtra("resourceId"));
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        params.put("userName", UserManager.getInstance().getCurrentUser().getUsername());
        params.put("resourcePackageId",getIntent().getStringExtra("resourcePackageId"));

        // The loading dialog is opened here, and this method does not close it.
        LoadingDialog.show(self);
        // Passes the handler, the code 589912 and OtsData.class along with the method name, path
        // and parameters.
        RequestHelper.request(ApiMethods.otsPaper, ApiPaths.parseData, params, handler, 589912, OtsData.class);
    }

    /**
     * <p>Description :载入已经同答案的值
     */
    private void loadUserAnswers()
    {
        // The intent must carry a map under "questionMap"; if it is absent, the entrySet call
        // below throws.
        questionMap = (HashMap<Integer, List<PaperQuestionEntity>>)getIntent().getSerializableExtra("questionMap");

        List<Entry<Integer, List<PaperQuestionEntity>>> entryList = new ArrayList<Entry<Integer, List<PaperQuestionEntity>>>(questionMap.entrySet());
        // Sorting the entries with EntryKeyComparator2 fixes the order of the question type groups
        // before they are flattened into one list.
        Collections.sort(entryList, new EntryKeyComparator2(self));

        for (Entry<Integer, List<PaperQuestionEntity>> entry : entryList)
        {
            int questionType = entry.getKey();
            List<PaperQuestionEntity> questionList = entry.getValue();

            // Single and multiple selection share one rule: a question is right only when every
            // option whose label is in the solution is checked and every other option is
            // unchecked. For a solution of "AC", checking A and C is right, but checking A, B and
            // C is wrong.
            if(questionType == QuestionTypeEnum.SingleSelection.getValue() || questionType == QuestionTypeEnum.MultiSelection.getValue())
            {
                for (int i = 0; i < questionList.size(); i++)
                {
                    PaperQuestionEntity questionEntity = questionList.get(i);
                    boolean isRight = true;
                    for (int j = 0; j < questionEntity.getOptions().size(); j++)
                    {
                        PaperOptionEntity optionEntity = questionEntity.getOptions().get(j);
                        // Option j is matched to its label by position in CHOICE_LABELS, so
                        // options must be in label order and no more than that array holds.
                        if(questionEntity.getSolution().contains(OptionLabels.CHOICE_LABELS[j]))
                        {
                            if(!optionEntity.isChecked())
                            {
                                isRight = false;
                            }
                        }
                        else
                        {
                            if(optionEntity.isChecked())
                            {
                                isRight = false;
                            }
                        }
                    }
                    // The result is stored on the entity itself, the same object held in the
                    // intent's map.
                    questionEntity.setRight(isRight);

                    // In Error mode only wrong questions are kept; any other mode keeps them all.
                    if(parseType == ParseTypeEnum.Error.getValue())
                    {
                        if(!isRight)
                        {
                            questions.add(questionEntity);
                        }
                    }
                    else
                    {
                        questions.add(questionEntity);
                    }
                }
            }

            // Judgement questions follow the same rule with JUDGEMENT_LABELS; types other than
            // these three are skipped and never shown.
            if(questionType == QuestionTypeEnum.Judgement.getValue())
            {
                for (int i = 0; i < questionList.size(); i++)
                {
                    PaperQuestionEntity questionEntity = questionList.get(i);
                    boolean isRight = true;
                    for (int j = 0; j < questionEntity.getOptions().size(); j++)
                    {
                        PaperOptionEntity optionEntity = questionEntity.getOptions().get(j);
                        if(questionEntity.getSolution().contains(OptionLabels.JUDGEMENT_LABELS[j]))
                        {
                            if(!optionEntity.isChecked())
                            {
                                isRight = false;
                            }
                        }
                        else
                        {
                            if(optionEntity.isChecked())
                            {
                                isRight = false;
                            }
                        }
                    }
                    questionEntity.setRight(isRight);

                    if(parseType == ParseTypeEnum.Error.getValue())
                    {
                        if(!isRight)
                        {
                            questions.add(questionEntity);
                        }
                    }
                    else
                    {
                        questions.add(questionEntity);
                    }
                }
            }
        }

        // If every question was filtered out, showQuestions sets nothing up and the pager stays
        // empty.
        showQuestions();
    }
    
    /**
     * <p>Description : 显示 对应题目
     */
    final void showQuestions()
    {
        // With null or empty questions nothing is set up and the pager gets no adapter.
        if(questions != null && !questions.isEmpty())
        {
            questionCount = questions.size();
            fragments = new ArrayList<WorkDoBaseFragment>(questionCount);
            for (int i = 0; i < questionCount; i++)
            {
                // Each question's index becomes its 0-based page position.
                questions.get(i).setIndex(i);
                // Null placeholders make the list's size equal questionCount, so slot i can be set
                // by page position later.
                fragments.add(null);
            }
            pagerAdapter = new ParsePagerAdapter2(self, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            questionTypeText.setText(QuestionTypeEnum.parse(questions.get(0).getQuestionType()).getLabel());
            // The counter starts on page 1, so 12 questions read "1/12", with the 1 wrapped in a
            // font tag using mainColor.
            questionPageText.setText(Html.fromHtml("<font color=\"" + mainColor + "\">"+(1)+"</font>/" + questionCount));
        }
    }

    /**
     * The reply held no paper: the message is shown in place of the question type.
     */
    final void showNoDataMessage(String message)
    {
        questionTypeText.setText(message);
        // Cleared so no stale page count remains next to the message.
        questionPageText.setText("");
    }

    /**
     * <p>Description :view点击事件
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if(view.getId() == R.id.work_do_parse_font_size_btn)
        {
            // Built once, on the first tap, and reused on later taps.
            if(fontSizePopup == null)
            {
                fontSizePopup = new FontSizePopup(self, new float[]{16, 19, 22});
                fontSizePopup.setSizeListener(new ParseFontSizeListener(this));
            }
            fontSizePopup.toggle(fontSizeButton);
        }
        // A separate check rather than else-if; the two ids differ, so at most one branch runs per
        // click.
        if(view.getId() == R.id.work_do_parse_cancel_btn)
        {
            finish();
        }

    }

}
