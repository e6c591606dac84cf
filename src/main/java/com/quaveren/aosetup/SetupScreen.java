/*
 * Walks a first start through language, Dark Mode and finish steps, driven by the mutable step
 * field. Each choice stores its value, advances step and rebuilds the widgets, so method_25426
 * adds only the buttons of the new step while method_25394 draws the matching title, body and
 * progress bar. On the final step applyAndClose installs and enables the pack if chosen, writes
 * the language option, saves options, records completion through SetupFiles and stops the game.
 * Any failure in that sequence moves to ERROR, whose button retries the same method.
 */
package com.quaveren.aosetup;

import com.quaveren.aosetup.core.SetupFiles;
import com.quaveren.aosetup.core.SetupSelection;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * First-start setup flow: language first, then the Dark Mode decision, then one completion action.
 */
@Environment(EnvType.CLIENT)
public final class SetupScreen extends class_437 {
   private static final class_2960 LOGO =
      class_2960.method_60655("ao_setup", "textures/gui/logo.png");
   /**
    * Passed to SetupFiles.installPack, whose returned pack id is then enabled in the options.
    */
   private static final String PACK_FILE = "Default-Dark-Mode-1.21.11.zip";
   private static final int CARD_WIDTH = 380;
   private static final int CARD_HEIGHT = 280;
   private static final int LOGO_SIZE = 32;
   /**
    * Screen state read by both method_25426 and method_25394, so every change must be followed by
    * method_41843 to keep buttons and text in step.
    */
   private Step step = Step.LANGUAGE;
   private SetupSelection.Language language = SetupSelection.Language.ENGLISH;
   /**
    * Defaults to false, so the pack is installed only after the user explicitly picks Yes.
    */
   private boolean darkMode;
   /**
    * Holds the last failure text shown on the ERROR step; stays empty until applyAndClose fails.
    */
   private String error = "";

   public SetupScreen() {
      super(class_2561.method_43470("AO First Start Setup"));
   }

   @Override
   protected void method_25426() {
      // Buttons are centred on the screen and anchored to the card's bottom edge; with a 380-wide
      // card the width is min(220, 348) = 220.
      Layout card = layout();
      int buttonWidth = Math.min(220, card.width() - 32);
      int buttonX = this.field_22789 / 2 - buttonWidth / 2;
      int firstButtonY = card.bottom() - 64;
      switch (this.step) {
         case LANGUAGE -> {
            addButton(buttonX, firstButtonY, buttonWidth, "English (United States)",
               () -> chooseLanguage(SetupSelection.Language.ENGLISH));
            addButton(buttonX, firstButtonY + 24, buttonWidth, "Türkçe (Türkiye)",
               () -> chooseLanguage(SetupSelection.Language.TURKISH));
         }
         case DARK_MODE -> {
            addButton(buttonX, firstButtonY, buttonWidth, t().yesEnable, () -> chooseDarkMode(true));
            addButton(buttonX, firstButtonY + 24, buttonWidth, t().noKeepDefault, () -> chooseDarkMode(false));
         }
         // FINISH and ERROR both run applyAndClose, so a retry repeats the whole apply sequence
         // with the same choices.
         case FINISH -> addButton(buttonX, card.bottom() - 40, buttonWidth, t().closeGame, this::applyAndClose);
         case ERROR -> addButton(buttonX, card.bottom() - 40, buttonWidth, t().retry, this::applyAndClose);
      }
   }

   private void addButton(int x, int y, int width, String label, Runnable action) {
      // Every button is 20 pixels high; the wrapped Runnable ignores which button fired it.
      this.method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> action.run())
         .method_46434(x, y, width, 20).method_46431());
   }

   private void chooseLanguage(SetupSelection.Language selected) {
      this.language = selected;
      this.step = Step.DARK_MODE;
      // Rebuilds the widgets so the language buttons are replaced by the Dark Mode ones.
      this.method_41843();
   }

   private void chooseDarkMode(boolean enabled) {
      this.darkMode = enabled;
      this.step = Step.FINISH;
      this.method_41843();
   }

   private void applyAndClose() {
      // Without a client there is nothing to configure or close, so the click does nothing.
      if (this.field_22787 == null) return;
      try {
         if (this.darkMode) {
            String packId = SetupFiles.installPack(AoSetupClient.GAME_DIRECTORY, PACK_FILE, SetupScreen.class);
            // The contains check keeps a retry from adding the same pack id twice.
            if (!this.field_22787.field_1690.field_1887.contains(packId)) {
               this.field_22787.field_1690.field_1887.add(packId);
            }
            // Also removes the id from the second pack list, so the pack is not left in both lists
            // at once.
            this.field_22787.field_1690.field_1846.remove(packId);
         }
         this.field_22787.field_1690.field_1883 = this.language.minecraftCode();
         this.field_22787.method_1526().method_4667(this.language.minecraftCode());
         // Options are saved before markComplete, so if installing or saving throws, completion is
         // never recorded and the next start shows setup again.
         this.field_22787.field_1690.method_1640();
         SetupFiles.markComplete(AoSetupClient.GAME_DIRECTORY, new SetupSelection(this.language, this.darkMode,
            SetupSelection.GraphicsApi.NOT_APPLICABLE));
         // Stops the game only after completion is recorded; the new language and pack take effect
         // on the next start.
         this.field_22787.method_1490();
      } catch (Throwable failure) {
         // Falls back to the exception's simple class name when it has no message, so the error
         // text is never the string "null".
         this.error = failure.getMessage() == null ? failure.getClass().getSimpleName() : failure.getMessage();
         this.step = Step.ERROR;
         this.method_41843();
      }
   }

   @Override
   public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
      Layout card = layout();
      drawBackdrop(context, card);
      context.method_25302(class_10799.field_56883, LOGO,
         this.field_22789 / 2 - LOGO_SIZE / 2, card.top() + 17, 0.0F, 0.0F, LOGO_SIZE, LOGO_SIZE, 64, 64, 64, 64);
      context.method_27534(this.field_22793, class_2561.method_43470(titleForStep()), this.field_22789 / 2,
         card.top() + 59, 0xFFFFFFFF);
      context.method_27534(this.field_22793, class_2561.method_43470(stepLabel()), this.field_22789 / 2,
         card.top() + 74, 0xFFAEB1C8);
      drawProgress(context, card);

      String body = this.step == Step.ERROR ? t().errorPrefix + this.error : bodyForStep();
      List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(body), Math.min(310, card.width() - 40));
      int y = card.top() + 104;
      for (class_5481 line : lines) {
         context.method_35719(this.field_22793, line, this.field_22789 / 2, y,
            this.step == Step.ERROR ? 0xFFFF7777 : 0xFFD8D8DC);
         y += 11;
      }
      // Called last so the buttons are drawn on top of the backdrop and text.
      super.method_25394(context, mouseX, mouseY, deltaTicks);
   }

   private void drawBackdrop(class_332 context, Layout card) {
      context.method_25296(0, 0, this.field_22789, this.field_22790, 0xFF080A14, 0xFF17122B);
      // Side bands take a seventh of the width but never less than 28 pixels; a 420-wide window
      // gives 60.
      int bandWidth = Math.max(28, this.field_22789 / 7);
      context.method_25296(0, 0, bandWidth, this.field_22790, 0x283D4CFF, 0x08000000);
      context.method_25296(this.field_22789 - bandWidth, 0, this.field_22789, this.field_22790,
         0x1832D6C2, 0x05000000);
      context.method_25294(card.left() + 4, card.top() + 5, card.right() + 4, card.bottom() + 5, 0x66000000); // Card shadow.
      context.method_25294(card.left(), card.top(), card.right(), card.bottom(), 0xFF3A3D5A);
      context.method_25296(card.left() + 1, card.top() + 1, card.right() - 1, card.bottom() - 1,
         0xF21B1E31, 0xF20D101C);
      int center = this.field_22789 / 2;
      context.method_25294(card.left() + 1, card.top() + 1, center, card.top() + 3, 0xFF7779FF);
      context.method_25294(center, card.top() + 1, card.right() - 1, card.top() + 3, 0xFF45D6C7);

      // The 46-pixel frame starts at center - 23 and top + 10, leaving a 7-pixel margin around the
      // 32-pixel logo drawn at center - 16 and top + 17.
      int frameLeft = center - 23;
      int frameTop = card.top() + 10;
      context.method_25294(frameLeft + 2, frameTop + 3, frameLeft + 48, frameTop + 49, 0x55000000); // Offset shadow behind the logo frame.
      context.method_25294(frameLeft, frameTop, frameLeft + 46, frameTop + 46, 0xFF464A70);
      context.method_25296(frameLeft + 1, frameTop + 1, frameLeft + 45, frameTop + 45, 0xFF252A4A, 0xFF11152A);
   }

   private void drawProgress(class_332 context, Layout card) {
      int total = 3;
      int current = switch (this.step) {
         case LANGUAGE -> 1; case DARK_MODE -> 2; case FINISH, ERROR -> 3;
      };
      int segmentWidth = 28;
      int gap = 4;
      // Centres the bar: 3 segments of 28 plus 2 gaps of 4 is 92 wide, so it starts at center -
      // 46.
      int startX = this.field_22789 / 2 - (total * segmentWidth + (total - 1) * gap) / 2;
      int y = card.top() + 89;
      for (int segment = 1; segment <= total; segment++) {
         // Earlier segments are teal, the current one violet, later ones grey; on DARK_MODE
         // segment 1 is teal, 2 violet, 3 grey.
         int color = segment < current ? 0xFF45D6C7 : segment == current ? 0xFF7779FF : 0xFF34374D;
         int x = startX + (segment - 1) * (segmentWidth + gap);
         context.method_25294(x, y, x + segmentWidth, y + 3, color);
      }
   }

   private Layout layout() {
      // Keep the whole card inside the window even on very small screens.
      int width = Math.min(CARD_WIDTH, Math.max(1, this.field_22789 - 16));
      int height = Math.min(CARD_HEIGHT, Math.max(1, this.field_22790 - 16));
      // With a 400 by 240 window the card is min(380, 384) = 380 wide and min(280, 224) = 224
      // high, so left = 10 and top = 8.
      int left = (this.field_22789 - width) / 2;
      int top = (this.field_22790 - height) / 2;
      return new Layout(left, top, left + width, top + height);
   }

   private String titleForStep() {
      return switch (this.step) {
         // The language step shows both languages because no choice has been made yet.
         case LANGUAGE -> "Choose your language / Dilinizi seçin";
         case DARK_MODE -> t().darkTitle;
         case FINISH -> t().finishTitle;
         case ERROR -> t().errorTitle;
      };
   }

   private String bodyForStep() {
      return switch (this.step) {
         case LANGUAGE -> "The remaining setup menus will use this language. / Kalan kurulum menüleri bu dili kullanacak.";
         case DARK_MODE -> t().darkBody;
         case FINISH -> t().finishBody;
         // Never displayed, since method_25394 builds the ERROR body from errorPrefix and the
         // stored error instead.
         case ERROR -> "";
      };
   }

   private String stepLabel() {
      return switch (this.step) {
         case LANGUAGE -> "1 / 3"; case DARK_MODE -> "2 / 3"; case FINISH, ERROR -> "3 / 3";
      };
   }

   private Copy t() {
      // Any language other than Turkish uses the English text.
      return this.language == SetupSelection.Language.TURKISH ? Copy.TR : Copy.EN;
   }

   /**
    * Setup cannot be skipped with Escape.
    */
   @Override
   public boolean method_25422() {
      return false;
   }

   /**
    * Normal flow runs LANGUAGE, DARK_MODE, FINISH; ERROR is entered only from a failed
    * applyAndClose and leaves only through a successful retry.
    */
   @Environment(EnvType.CLIENT)
   private enum Step { LANGUAGE, DARK_MODE, FINISH, ERROR }

   @Environment(EnvType.CLIENT)
   private record Layout(int left, int top, int right, int bottom) {
      /**
       * Height is never needed, so only width is derived from the edges.
       */
      int width() { return this.right - this.left; }
   }

   @Environment(EnvType.CLIENT)
   private record Copy(String darkTitle, String darkBody, String yesEnable, String noKeepDefault,
         String finishTitle, String finishBody, String closeGame, String errorTitle,
         String errorPrefix, String retry) {
      /**
       * Both instances pass their ten strings in the same order as the record components.
       */
      private static final Copy EN = new Copy("Enable Dark Mode?",
         "AO's Default Dark Mode resource pack will be installed and enabled automatically.",
         "Yes, enable Dark Mode", "No, keep the default look", "Setup is ready",
         "Click below to close Minecraft. Your language and Dark Mode choice will be applied when you start the game again.",
         "Click to close the game", "Setup could not be saved",
         "Nothing was marked complete. You can retry safely. Error: ", "Try again");
      private static final Copy TR = new Copy("Karanlık Mod açılsın mı?",
         "AO'nun Default Dark Mode kaynak paketi otomatik olarak kurulup etkinleştirilecek.",
         "Evet, Karanlık Modu aç", "Hayır, varsayılan görünüm kalsın", "Kurulum hazır",
         "Minecraft'ı kapatmak için aşağıya tıklayın. Oyunu yeniden başlattığınızda dil ve Karanlık Mod seçiminiz uygulanmış olacak.",
         "Oyunu kapatmak için tıklayın", "Kurulum kaydedilemedi",
         "Hiçbir şey tamamlandı olarak işaretlenmedi. Güvenle tekrar deneyebilirsiniz. Hata: ",
         "Tekrar dene");
   }
}
