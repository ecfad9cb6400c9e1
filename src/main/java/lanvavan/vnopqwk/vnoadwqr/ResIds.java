/*
 * Int resource id constants in two groups. The first group holds literal values under letter-coded
 * names. The second group holds aliases of R.id fields under readable names for screen code.
 */
package lanvavan.vnopqwk.vnoadwqr;

import com.renlh.cnjioasdew.R;

public final class ResIds {
    /**
     * Every constant in this group is a literal compile-time constant, so javac copies its value
     * into each class that reads it. A change here only reaches callers once they are recompiled.
     * Unlike the R.id aliases below, these values do not follow R when resource ids are
     * reassigned.
     */
    public static final int resA = 2131230986;
    public static final int resB = 2131230987;
    public static final int resC = 2131231001;
    public static final int resD = 2131231012;
    public static final int resE = 2131231013;
    public static final int resF = 2131231029;
    public static final int resG = 2131231030;
    public static final int resH = 2131231032;
    public static final int resI = 2131231043;
    public static final int resJ = 2131231045;
    public static final int resK = 2131231114;
    public static final int resL = 2131231173;
    public static final int resM = 2131231181;
    public static final int resN = 2131231183;
    public static final int resO = 2131231184;
    public static final int resP = 2131231186;
    public static final int resQ = 2131231188;
    public static final int resR = 2131231189;
    public static final int resS = 2131231192;
    public static final int resT = 2131231193;
    public static final int resU = 2131231194;
    public static final int resV = 2131231195;
    public static final int resW = 2131231196;
    public static final int resX = 2131231199;
    public static final int resY = 2131231201;
    public static final int resZ = 2131231202;
    /**
     * The 0-suffixed uppercase names keep rising in value after resZ, from 2131231282 up to
     * 2131231467.
     */
    public static final int resA0 = 2131231282;
    public static final int resB0 = 2131231283;
    public static final int resC0 = 2131231285;
    public static final int resD0 = 2131231286;
    public static final int resE0 = 2131231287;
    public static final int resF0 = 2131231288;
    public static final int resG0 = 2131231289;
    public static final int resH0 = 2131231290;
    public static final int resI0 = 2131231297;
    public static final int resJ0 = 2131231298;
    public static final int resK0 = 2131231299;
    public static final int resL0 = 2131231300;
    public static final int resM0 = 2131231301;
    public static final int resN0 = 2131231302;
    public static final int resO0 = 2131231313;
    public static final int resP0 = 2131231314;
    public static final int resQ0 = 2131231315;
    public static final int resR0 = 2131231316;
    public static final int resS0 = 2131231317;
    public static final int resT0 = 2131231318;
    public static final int resU0 = 2131231356;
    public static final int resV0 = 2131231370;
    public static final int resW0 = 2131231412;
    public static final int resX0 = 2131231451;
    public static final int resY0 = 2131231452;
    public static final int resZ0 = 2131231467;

    /**
     * The lowercase block sits just below the uppercase one: resLowerZ is 2131230985 and resA is
     * 2131230986. In every block, values strictly increase in name order, and no two constants
     * share a value.
     */
    public static final int resLowerA = 2131230816;
    public static final int resLowerB = 2131230824;
    public static final int resLowerC = 2131230852;
    public static final int resLowerD = 2131230854;
    public static final int resLowerE = 2131230855;
    public static final int resLowerF = 2131230856;
    public static final int resLowerG = 2131230857;
    public static final int resLowerH = 2131230863;
    public static final int resLowerI = 2131230864;
    public static final int resLowerJ = 2131230874;
    public static final int resLowerK = 2131230875;
    public static final int resLowerL = 2131230886;
    public static final int resLowerM = 2131230906;
    public static final int resLowerN = 2131230918;
    public static final int resLowerO = 2131230920;
    public static final int resLowerP = 2131230938;
    public static final int resLowerQ = 2131230939;
    public static final int resLowerR = 2131230940;
    public static final int resLowerS = 2131230943;
    public static final int resLowerT = 2131230944;
    public static final int resLowerU = 2131230945;
    public static final int resLowerV = 2131230950;
    public static final int resLowerW = 2131230957;
    public static final int resLowerX = 2131230958;
    public static final int resLowerY = 2131230982;
    public static final int resLowerZ = 2131230985;

    public static final int resLowerA0 = 2131231203;
    public static final int resLowerA1 = 2131231474;

    public static final int resLowerB0 = 2131231205;
    public static final int resLowerB1 = 2131231480;

    public static final int resLowerC0 = 2131231208;
    public static final int resLowerC1 = 2131231481;

    public static final int resLowerD0 = 2131231209;
    public static final int resLowerD1 = 2131231483;

    public static final int resLowerE0 = 2131231210;
    public static final int resLowerE1 = 2131231484;

    public static final int resLowerF0 = 2131231213;
    public static final int resLowerF1 = 2131231486;

    public static final int resLowerG0 = 2131231214;
    public static final int resLowerG1 = 2131231487;

    public static final int resLowerH0 = 2131231243;
    public static final int resLowerH1 = 2131231497;

    public static final int resLowerI0 = 2131231244;
    public static final int resLowerI1 = 2131231507;

    /**
     * From J on there is only the 0 variant, still rising, from 2131231245 to 2131231281.
     */
    public static final int resLowerJ0 = 2131231245;
    public static final int resLowerK0 = 2131231246;
    public static final int resLowerL0 = 2131231247;
    public static final int resLowerM0 = 2131231248;
    public static final int resLowerN0 = 2131231249;
    public static final int resLowerO0 = 2131231250;
    public static final int resLowerP0 = 2131231251;
    public static final int resLowerQ0 = 2131231268;
    public static final int resLowerR0 = 2131231269;
    public static final int resLowerS0 = 2131231273;
    public static final int resLowerT0 = 2131231274;
    public static final int resLowerU0 = 2131231276;
    public static final int resLowerV0 = 2131231277;
    public static final int resLowerW0 = 2131231278;
    public static final int resLowerX0 = 2131231279;
    public static final int resLowerY0 = 2131231280;
    public static final int resLowerZ0 = 2131231281;

    /**
     * View ids that the screens read by name.
     */
    public static final int albumButton = R.id.albumButton;
    /**
     * Each alias equals its R.id field, so it tracks the generated id. All but two reuse the R.id
     * name.
     */
    public static final int backButton = R.id.backButton;
    public static final int backgroundImage = R.id.backgroundImage;
    public static final int bg_space_canvas_box = R.id.bg_space_canvas_box;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int compareButton = R.id.compareButton;
    public static final int countDownButton = R.id.countDownButton;
    public static final int countdownView = R.id.countdownView;
    public static final int emptyView = R.id.emptyView;
    public static final int filterButton = R.id.filterButton;
    public static final int filterNone = R.id.filterNone;
    public static final int filterNoneMark = R.id.filterNoneMark;
    public static final int filterPanel = R.id.filterPanel;
    public static final int filterRecyclerView = R.id.filterRecyclerView;
    public static final int fl_ps_content = R.id.fl_ps_content;
    public static final int fl_ps_frame = R.id.fl_ps_frame;
    public static final int flashButton = R.id.flashButton;
    public static final int focusView = R.id.focusView;
    public static final int formatLayout = R.id.formatLayout;
    public static final int formatText = R.id.formatText;
    public static final int gridButton = R.id.gridButton;
    public static final int heightEdit = R.id.heightEdit;
    public static final int image = R.id.image;
    public static final int imageContainer = R.id.imageContainer;
    public static final int intensityBar = R.id.intensityBar;
    public static final int intensityText = R.id.intensityText;
    public static final int iv_compare = R.id.iv_compare;
    public static final int iv_ps = R.id.iv_ps;
    public static final int iv_ps_compare = R.id.iv_ps_compare;
    public static final int iv_ps_origin = R.id.iv_ps_origin;
    public static final int iv_ps_restore = R.id.iv_ps_restore;
    public static final int iv_ps_undo = R.id.iv_ps_undo;
    public static final int iv_space_canvas_bg = R.id.iv_space_canvas_bg;
    public static final int iv_space_canvas_border = R.id.iv_space_canvas_border;
    public static final int iv_wg = R.id.iv_wg;
    public static final int lightList = R.id.lightList;
    public static final int maskLayer = R.id.maskLayer;
    public static final int maskShapeView = R.id.maskShapeView;
    public static final int originalImage = R.id.originalImage;
    public static final int photo_view = R.id.photo_view;
    public static final int pickLayout = R.id.pickLayout;
    public static final int previewFrame = R.id.previewFrame;
    public static final int previewImage = R.id.previewImage;
    public static final int previewLayout = R.id.previewLayout;
    public static final int previewText = R.id.previewText;
    public static final int ps_btn_compare = R.id.ps_btn_compare;
    public static final int ps_btn_restore = R.id.ps_btn_restore;
    public static final int ps_btn_revoke = R.id.ps_btn_revoke;
    /**
     * The name differs from the id: qualityRadio is rb_type2 and resizeRadio is rb_type1, so
     * reordering those radio buttons in the layout changes what each name refers to.
     */
    public static final int qualityRadio = R.id.rb_type2;
    public static final int resizeRadio = R.id.rb_type1;
    public static final int qualitySeekBar = R.id.qualitySeekBar;
    public static final int qualityText = R.id.qualityText;
    public static final int recyclerView = R.id.recyclerView;
    public static final int redoButton = R.id.redoButton;
    public static final int rv_ps_functions = R.id.rv_ps_functions;
    public static final int rv_ps_menu = R.id.rv_ps_menu;
    public static final int saveText = R.id.saveText;
    public static final int scaleSeekBar = R.id.scaleSeekBar;
    public static final int scaleText = R.id.scaleText;
    public static final int selectedCountText = R.id.selectedCountText;
    public static final int sizeButton = R.id.sizeButton;
    public static final int specialEffectsView = R.id.specialEffectsView;
    public static final int startButton = R.id.startButton;
    public static final int switchCameraButton = R.id.switchCameraButton;
    public static final int takePhotoButton = R.id.takePhotoButton;
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int top_bar_ps = R.id.top_bar_ps;
    public static final int typeGroup = R.id.typeGroup;
    public static final int typePanel1 = R.id.typePanel1;
    public static final int typePanel2 = R.id.typePanel2;
    public static final int typePanel3 = R.id.typePanel3;
    public static final int undoButton = R.id.undoButton;
    public static final int widthEdit = R.id.widthEdit;
}
