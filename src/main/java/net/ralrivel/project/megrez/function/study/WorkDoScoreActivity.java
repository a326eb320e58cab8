/*
 * Shows a score report after a paper is answered. It parses the question map from a JSON string
 * extra and counts right, unanswered and wrong questions across all groups. It then fills the
 * summary views and an expandable list built from the map's entries. Its two buttons open the
 * explanation screen with either the full question list or the list filtered by
 * PaperAnswerUtils.filterPendingQuestions, always flagged as containing the user's answers.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ParseTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.adapter.QuestionScoreAdapter;
import net.ralrivel.project.megrez.function.study.paper.PaperAnswerUtils;
import net.ralrivel.project.megrezlib.util.ListUtil;

public class WorkDoScoreActivity extends SubFragmentActivity implements View.OnClickListener
{
    /**
     * Time-used text exactly as passed in the intent, shown unchanged.
     */
    private String useTimeString;
    private String examName;
    private ArrayList<PaperQuestionEntity> paperQuestionList;
    private QuestionScoreAdapter scoreAdapter;
    /**
     * Keyed by string because it is parsed from JSON; it must be non-null after readIntentExtras,
     * since initViews reads its entrySet.
     */
    private HashMap<String, List<PaperQuestionEntity>> questionMap;

    private ExpandableListView expandableListView;
    private TextView topicTotalText;
    private TextView trueNumberText;
    private TextView falseNumberText;
    private TextView noAnswerText;
    private TextView examTypeText;
    private TextView examEndTimeText;
    private TextView topicTotalBigText;
    private TextView truePercentText;
    private TextView useTimeText;
    private Button falseParseButton;
    private Button allParseButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_do_score);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle((CharSequence) "答题报告");
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();

        String mapString = intent.getStringExtra("questionMap");
        // The map arrives as a JSON string, and ScoreMapTypeToken gives Gson the generic target
        // type.
        questionMap = ListUtil.fromJson(mapString, new ScoreMapTypeToken(this));

        // The full question list, kept only for the two parse buttons and not used for the counts.
        paperQuestionList = (ArrayList<PaperQuestionEntity>)intent.getSerializableExtra("paperQuestionList");
        examName = intent.getStringExtra("name");
        useTimeString = intent.getStringExtra("time");
    }

    private void initViews()
    {
        topicTotalText = (TextView) findViewById(R.id.topic_total);
        trueNumberText = (TextView) findViewById(R.id.true_number);
        falseNumberText = (TextView) findViewById(R.id.flase_number);
        noAnswerText = (TextView) findViewById(R.id.no_answer);

        examEndTimeText = (TextView) findViewById(R.id.exam_end_time);
        topicTotalBigText = (TextView) findViewById(R.id.topic_total_big);
        truePercentText = (TextView) findViewById(R.id.true_percent);
        examTypeText = (TextView) findViewById(R.id.exam_type);
        useTimeText = (TextView) findViewById(R.id.use_time);
        falseParseButton = (Button) findViewById(R.id.flase_parse);
        allParseButton = (Button) findViewById(R.id.all_parse);
        noAnswerText = (TextView) findViewById(R.id.no_answer);

        falseParseButton.setOnClickListener(this);
        allParseButton.setOnClickListener(this);

        expandableListView = (ExpandableListView) findViewById(R.id.expandablelistview);
        int topicTotalNum = 0;//总题目
        int trueNumber = 0;//答对数
        int falseNumber = 0;//答错数
        int noAnswerNumber = 0;//未答数

        // Entries are copied into one list so the same order feeds both the counts and the
        // adapter.
        List<Map.Entry<String, List<PaperQuestionEntity>>> mapList = new ArrayList<Map.Entry<String, List<PaperQuestionEntity>>>(questionMap.entrySet());

        for (Map.Entry<String, List<PaperQuestionEntity>> entry : mapList)
        {
            List<PaperQuestionEntity> questionList = entry.getValue();

            // Null or empty groups add nothing to any count, the total included.
            if (questionList == null || questionList.isEmpty())
                continue;

            for (int i = 0; i < questionList.size(); i++)
            {
                PaperQuestionEntity entity = questionList.get(i);
                // A question marked right counts as right; otherwise it counts as unanswered when
                // no option is checked, and this includes a question with no options.
                if (questionList.get(i).isRight())
                {
                    trueNumber++;
                }
                else
                {
                    List<PaperOptionEntity> optionList = entity.getOptions();
                    boolean isNoAnswer = true;
                    if (optionList != null && !optionList.isEmpty())
                    {
                        for (int j = 0; j < optionList.size(); j++)
                        {
                            if (entity.getOptions().get(j).isChecked())
                            {
                                isNoAnswer = false;
                                break;
                            }
                        }
                    }
                    if (isNoAnswer)
                    {
                        noAnswerNumber++;
                    }
                }
            }

            // Every question in a non-empty group adds to the total, whichever way it was counted.
            topicTotalNum += questionList.size();
        }

        // Wrong is derived rather than counted: 20 questions with 14 right and 2 unanswered give 4
        // wrong.
        falseNumber = topicTotalNum - trueNumber - noAnswerNumber;

        scoreAdapter = new QuestionScoreAdapter(WorkDoScoreActivity.this, mapList);

        //答题情况布局
        topicTotalText.setText(String.valueOf(topicTotalNum));
        trueNumberText.setText(String.valueOf(trueNumber));
        falseNumberText.setText(String.valueOf(falseNumber));

        //答题报告布局
        topicTotalBigText.setText(String.valueOf(topicTotalNum) + "道");
        // Integer percentage rounded down and guarded against zero: 14 of 20 gives 70, 2 of 3
        // gives 66, and no questions gives 0.
        int truePercent = topicTotalNum == 0 ? 0 : (trueNumber * 100) / topicTotalNum;
        truePercentText.setText(String.valueOf(truePercent) + "%");
        examTypeText.setText(examName);
        noAnswerText.setText(String.valueOf(noAnswerNumber));
        useTimeText.setText(useTimeString);

        expandableListView.setAdapter(scoreAdapter); //为ListView绑定Adapter
        expandableListView.setGroupIndicator(null); //去掉默认带的箭头
        // The end time shown is when this screen was built, not a time passed in.
        examEndTimeText.setText(currentTimeText());//测试结束时间
    }

    private String currentTimeText()
    {
        Date currentTime = new Date();
        // Formats with the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.all_parse:
                startParseActivity(paperQuestionList, ParseTypeEnum.All.getValue());
                break;
            case R.id.flase_parse:
                Log.e("TAG", "跳转页面");
                // The wrong-answer view passes the filtered list together with the Error type.
                startParseActivity(PaperAnswerUtils.filterPendingQuestions(paperQuestionList), ParseTypeEnum.Error.getValue());
                break;
            default:

                break;
        }
    }

    /**
     * Opens WorkDoExamParseActivity with isContainUserAnswer set to true and the given type; the
     * list is sent as a Serializable ArrayList.
     */
    private void startParseActivity(ArrayList<PaperQuestionEntity> paperQuestionList, int parseType)
    {
        Intent intent = new Intent(WorkDoScoreActivity.this, WorkDoExamParseActivity.class);
        intent.putExtra("paperQuestionList", paperQuestionList);
        intent.putExtra("isContainUserAnswer", true);
        intent.putExtra("parseType", parseType);
        startActivity(intent);
    }
}
