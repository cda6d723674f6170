/*
 * Draws a toggleable Fame panel and a small in-game editor for a Fame multiplier, driven by two
 * Forge client event handlers. Key presses either toggle the panel, open or close the editor, or
 * feed digits into the editor's text buffer, which is committed to a properties file. Each render
 * reads the player's Fame variable and advancement progress through reflection, caches the result
 * for half a second, and draws it. Both handlers share static fields. The config file is read
 * once, lazily, before the multiplier is first used. Every exception is swallowed, so a failed
 * lookup only skips or simplifies that frame.
 */
package com.nortatro.famehud.client;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import com.nortatro.famehud.FameHudMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD de Fame y editor del multiplicador. Todo el acceso a Minecraft y a JujutsuCraft se hace por reflexión,
 * probando primero los nombres ofuscados y luego los nombres legibles.
 */
@Mod.EventBusSubscriber(modid = FameHudMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {
    /**
     * A snapshot of one read, rebuilt at most every 500 ms. A nextLabel of "MAX" marks the top
     * grade, and the drawing code keys its layout off that string.
     */
    private record FameData(double fame,int fameLevel,String gradeLabel,String nextLabel,double remaining,
            double progress,int requiredFameLevel,boolean fameReady,double multiplier,boolean serverKnown) {}
    /**
     * requiredFame and requiredFameLevel are what a holder of this grade needs to advance to its
     * next grade. The chain of next grades is linked in a static block because an enum constructor
     * cannot refer to constants declared after it.
     */
    private enum Grade {
        NONE("Sin grado",0,50.0,0), G4("Grado 4",1,200.0,0), G3("Grado 3",2,500.0,0),
        G2S("Grado 2 Semi",3,1000.0,6), G2("Grado 2",4,1750.0,0),
        G1S("Grado 1 Semi",5,2750.0,8), G1("Grado 1",6,4000.0,10), SPECIAL("Grado Especial",7,0.0,0);
        final String label; final int rank; final double requiredFame; final int requiredFameLevel; Grade next;
        Grade(String label,int rank,double requiredFame,int requiredFameLevel){this.label=label;this.rank=rank;this.requiredFame=requiredFame;this.requiredFameLevel=requiredFameLevel;}
        static { NONE.next=G4; G4.next=G3; G3.next=G2S; G2S.next=G2; G2.next=G1S; G1S.next=G1; G1.next=SPECIAL; SPECIAL.next=null; }
    }
    private static final int DEFAULT_KEY = 75; // K
    private static final int CONFIG_KEY = 72;  // H
    private static final int GLFW_PRESS = 1;
    /**
     * configKeyHeld stops one held H from toggling the editor more than once. configEditingFresh
     * makes the first typed key replace the displayed value instead of appending to it.
     */
    private static boolean configVisible,configKeyHeld,configEditingFresh,configLoaded;
    private static String configText="2"; private static double configuredMultiplier=2.0;
    private static boolean visible; private static long lastToggleNs; private static Object keyMapping;
    /**
     * cacheUntilNs is a System.nanoTime deadline; setting it to 0 forces the next render to
     * re-read.
     */
    private static FameData cached; private static long cacheUntilNs;
    private ClientEvents() {}
    /**
     * Presses closer together than 150 ms are ignored, so a press at 0 ms toggles and one at 100
     * ms does not. Clearing the deadline makes the freshly shown panel read current values.
     */
    public static void toggleFromInput(){ final long n=System.nanoTime(); if(n-lastToggleNs<150_000_000L) return; visible=!visible; lastToggleNs=n; cacheUntilNs=0L; }
    /**
     * The stored mapping's bound key is used by configuredKey; until one is set, only the default
     * key toggles the panel.
     */
    static void setKeyMapping(Object mapping){ keyMapping=mapping; }
    /**
     * The order of the checks matters. Any non-press action for H, such as a release or repeat,
     * clears the held flag. Presses are ignored when a screen is open or there is no player. While
     * the editor is open, every other key is routed to it instead of toggling the panel.
     */
    @SubscribeEvent public static void onKey(InputEvent.Key event){
        try{ if(event==null) return; Integer action=callInt(event,"getAction","m_137934_"); if(action==null) return; Integer key=callInt(event,"getKey","m_137932_");
            if(key==null) return;
            if(action!=GLFW_PRESS){ if(key==CONFIG_KEY) configKeyHeld=false; return; }
            Object mc=minecraft(); if(mc==null||player(mc)==null||!isGameplay(mc)) return;
            if(key==CONFIG_KEY){ if(!configKeyHeld){toggleConfig(); configKeyHeld=true;} return; }
            configKeyHeld=false; if(configVisible){ handleConfigKey(key); return; }
            if(key==configuredKey()||key==DEFAULT_KEY) toggleFromInput();
        } catch(Throwable ignored){}
    }
    /**
     * The editor takes priority over the panel. Losing the player hides the panel and drops the
     * cache, so a stale reading is not shown on the next world.
     */
    @SubscribeEvent public static void onRender(RenderGuiOverlayEvent.Post event){
        try{ if(!visible&&!configVisible) return; Object mc=minecraft(); if(mc==null||!isGameplay(mc)) return;
            Object g=invokeNoArg(event,"getGuiGraphics","m_280148_");
            if(configVisible){ drawConfig(g,mc); return; }
            Object player=player(mc); if(player==null){ visible=false; cached=null; return; }
            FameData data=readData(mc,player); if(data==null) drawSimple(g,mc); else draw(g,mc,data);
        } catch(Throwable ignored){}
    }
    public static boolean isVisible(){ return visible; }

    /**
     * Reads the key code from the mapping's bound key field via its value getter, falling back to
     * the default key whenever any step yields nothing.
     */
    private static int configuredKey(){
        Object mapping=keyMapping; if(mapping==null) return DEFAULT_KEY;
        try{ Object f=findField(mapping,"f_90816_","boundKey"); Integer v=intGetter(f,"getValue","m_84851_"); return v==null?DEFAULT_KEY:v; }
        catch(Throwable ignored){ return DEFAULT_KEY; }
    }
    /**
     * Tries each static no-arg accessor name in turn and returns the first successful result, or
     * null if the class or both calls fail.
     */
    private static Object minecraft(){
        try{ Class<?> mc=Class.forName("net.minecraft.client.Minecraft");
            for(String name:new String[]{"m_91087_","getInstance"}){ try{ Method m=mc.getDeclaredMethod(name); m.setAccessible(true); return m.invoke(null); }catch(Throwable ignored){} }
        } catch(Throwable ignored){} return null;
    }
    private static Object player(Object mc){ return findField(mc,"f_91074_","player"); }
    /**
     * A null screen field, whether absent or empty, counts as gameplay, so both the panel and key
     * handling stop whenever any screen is open.
     */
    private static boolean isGameplay(Object mc){ return findField(mc,"f_91080_","screen")==null; }

    // La Fame necesaria para el siguiente grado se escala con el multiplicador configurado.
    private static FameData readData(Object mc,Object player){
        // Within the 500 ms window the previous snapshot is reused, even if the multiplier or
        // grade changed since.
        long now=System.nanoTime(); FameData c=cached; if(c!=null&&now<cacheUntilNs) return c;
        // loadConfig runs first so the multiplier reflects the saved file on the first read.
        try{ loadConfig(); double fame=readPlayerVar(player,"PlayerFame"); int level=readFameLevel(mc);
            double multiplier=configuredMultiplier; Grade grade=readCurrentGrade(mc); Grade next=grade.next;
            // The current grade's threshold for the next one is scaled by the multiplier; with ×2, a
            // G3 player needs 500 × 2 = 1000 Fame. SPECIAL has no next grade, so remaining is 0.
            double nextFame=next==null?0:grade.requiredFame*multiplier; double remaining=next==null?0:Math.max(0,nextFame-fame);
            // Being ready needs both the scaled Fame and the Fame level that the current grade asks
            // for the next; progress divides by at least 1 so a zero threshold cannot divide by zero.
            boolean fameReady=next==null||(fame>=nextFame&&level>=grade.requiredFameLevel); double progress=next==null?1:clamp(fame/Math.max(1,nextFame));
            // At the top grade, the required level is stored as 0 and the label as "MAX", which
            // makes the drawing code show the max-grade line.
            cached=new FameData(fame,level,grade.label,next==null?"MAX":next.label,remaining,progress,next==null?0:grade.requiredFameLevel,fameReady,multiplier,true);
            // On any exception, the method returns null without touching the old cache, and the
            // caller falls back to the simple panel.
            cacheUntilNs=now+500_000_000L; return cached;
        } catch(Throwable ignored){ return null; }
    }
    /**
     * Uses the first two-argument getCapability found, passing a null side, then unwraps it with
     * orElse(null). The named variable must be a public field holding a Number. A missing
     * capability or value throws, and readData turns that into null.
     */
    private static double readPlayerVar(Object player,String fieldName)throws Exception{
        Class<?> vars=Class.forName("net.mcreator.jujutsucraft.network.JujutsucraftModVariables");
        Field capField=vars.getDeclaredField("PLAYER_VARIABLES_CAPABILITY"); capField.setAccessible(true); Object cap=null;
        for(Method m:allMethods(player.getClass())) if(m.getName().equals("getCapability")&&m.getParameterCount()==2){ m.setAccessible(true); cap=m.invoke(player,capField.get(null),null); break; }
        if(cap==null) throw new IllegalStateException(); Object value=null;
        for(Method m:allMethods(cap.getClass())) if(m.getName().equals("orElse")&&m.getParameterCount()==1){ try{ m.setAccessible(true); value=m.invoke(cap,(Object)null); break; }catch(Throwable ignored){} }
        if(value==null) throw new IllegalStateException();
        Field var=value.getClass().getField(fieldName); var.setAccessible(true); return ((Number)var.get(value)).doubleValue();
    }
    /**
     * Checks are ordered from highest to lowest, so the highest completed advancement wins. For
     * example, a player with fame_3 and fame_4 done gets 4. Any failure yields 0.
     */
    private static int readFameLevel(Object mc){ try{ Object conn=invokeNoArg(mc,"m_91403_","getConnection"); Object adv=invokeNoArg(conn,"m_105145_","getAdvancements"); Object progress=findField(adv,"f_104390_","progress"); if(!(progress instanceof Map<?,?> map)) return 0; if(advDone(map,"jujutsucraft:fame_special")) return 10; if(advDone(map,"jujutsucraft:fame_1")) return 8; if(advDone(map,"jujutsucraft:fame_2")) return 6; if(advDone(map,"jujutsucraft:fame_3")) return 4; if(advDone(map,"jujutsucraft:fame_4")) return 2; return 0;
    } catch(Throwable ignored){ return 0; }}
    /**
     * Uses the same highest-first scan as the Fame level, so completing a lower grade's
     * advancement later cannot lower the result. Any failure yields NONE.
     */
    private static Grade readCurrentGrade(Object mc){ try{ Object conn=invokeNoArg(mc,"m_91403_","getConnection"); Object adv=invokeNoArg(conn,"m_105145_","getAdvancements"); Object progress=findField(adv,"f_104390_","progress"); if(!(progress instanceof Map<?,?> map)) return Grade.NONE;
        if(advDone(map,"jujutsucraft:sorcerer_grade_special")) return Grade.SPECIAL; if(advDone(map,"jujutsucraft:sorcerer_grade_1")) return Grade.G1; if(advDone(map,"jujutsucraft:sorcerer_grade_1_semi")) return Grade.G1S;
        if(advDone(map,"jujutsucraft:sorcerer_grade_2")) return Grade.G2; if(advDone(map,"jujutsucraft:sorcerer_grade_2_semi")) return Grade.G2S; if(advDone(map,"jujutsucraft:sorcerer_grade_3")) return Grade.G3; if(advDone(map,"jujutsucraft:sorcerer_grade_4")) return Grade.G4;
    } catch(Throwable ignored){} return Grade.NONE; }
    /**
     * Scans the whole progress map on every call, matching keys by their id string. It returns the
     * first done result that a zero-arg boolean method yields. An absent id, or no method that can
     * be invoked, gives false.
     */
    private static boolean advDone(Map<?,?> map,String id){ for(Map.Entry<?,?> e:map.entrySet()) if(id.equals(resourceId(e.getKey()))){ Object ap=e.getValue(); for(Method m:allMethods(ap.getClass())) if(m.getParameterCount()==0&&(m.getName().equals("m_8193_")||m.getName().equals("isDone"))&&m.getReturnType()==boolean.class){ try{ m.setAccessible(true); return Boolean.TRUE.equals(m.invoke(ap)); }catch(Throwable ignored){} } } return false; }
    /**
     * Uses the first zero-arg method returning a ResourceLocation with a non-null result.
     * Otherwise it falls back to the key's own string form, and a null key becomes "".
     */
    private static String resourceId(Object key){ if(key==null) return ""; try{ for(Method m:allMethods(key.getClass())) if(m.getParameterCount()==0&&m.getReturnType().getName().equals("net.minecraft.resources.ResourceLocation")){ m.setAccessible(true); Object v=m.invoke(key); if(v!=null) return v.toString(); } }catch(Throwable ignored){} return String.valueOf(key); }

    /**
     * The flag is set before reading, so a failure is not retried on every frame. A missing file
     * means 2.0, and a comma is accepted as the decimal point ("1,5" becomes 1.5). Values that are
     * not finite or fall outside (0, 100000] are ignored, keeping the current multiplier. A parse
     * error resets it to 2.
     */
    private static void loadConfig(){ if(configLoaded) return; configLoaded=true; try{ Path file=Paths.get("config","famehud.properties"); Properties p=new Properties(); if(Files.exists(file)) try(Reader r=Files.newBufferedReader(file,StandardCharsets.UTF_8)){p.load(r);} double v=Double.parseDouble(p.getProperty("fame_multiplier","2.0").trim().replace(',','.')); if(Double.isFinite(v)&&v>0&&v<=100_000) configuredMultiplier=v; configText=fmt(configuredMultiplier);
    } catch(Throwable ignored){ configuredMultiplier=2.0; configText="2"; } }
    /**
     * Writes a plain decimal with trailing zeros stripped, so 3.0 is saved as "3" and 2.50 as
     * "2.5". A write failure is discarded, leaving the new value in memory only until restart.
     */
    private static void saveConfig(){ try{ Path dir=Paths.get("config"); Files.createDirectories(dir); Properties p=new Properties(); p.setProperty("fame_multiplier",BigDecimal.valueOf(configuredMultiplier).stripTrailingZeros().toPlainString()); try(Writer w=Files.newBufferedWriter(dir.resolve("famehud.properties"),StandardCharsets.UTF_8)){p.store(w,"JujutsuCraft Fame HUD - client-side multiplier");} }catch(Throwable ignored){} }
    /**
     * Opening the editor refills the buffer from the current multiplier and hides the panel.
     * Closing it leaves the panel hidden until toggled again.
     */
    private static void toggleConfig(){ loadConfig(); configVisible=!configVisible; if(configVisible){configText=fmt(configuredMultiplier);configEditingFresh=true;visible=false;} }
    /**
     * 256 closes the editor without saving. 257 and 335 commit only a finite value in (0, 100000],
     * then save, close and invalidate the cache; invalid text keeps the editor open. 259 deletes a
     * character, or clears everything on the first key. 330, 46 and 110 add a single point. Digits
     * come from two key ranges, and the buffer is capped at 12 characters. Example: with "2"
     * fresh, typing 5, the point and 2 gives "5", "5." and then "5.2", which commits as 5.2.
     */
    private static void handleConfigKey(int key){ if(key==256){configVisible=false;return;} if(key==257||key==335){ try{ double v=Double.parseDouble(configText.replace(',','.').trim()); if(Double.isFinite(v)&&v>0&&v<=100_000){configuredMultiplier=v;configText=fmt(v);saveConfig();configVisible=false;cached=null;cacheUntilNs=0;} }catch(Throwable ignored){} return;} if(key==259){ if(configEditingFresh){configText="";configEditingFresh=false;} else if(!configText.isEmpty()) configText=configText.substring(0,configText.length()-1); return;} if(key==330||key==46||key==110){ if(configEditingFresh){configText="0.";configEditingFresh=false;} else if(!configText.contains(".")) configText=configText.isEmpty()?"0.":configText+"."; return;} int digit=-1; if(key>=48&&key<=57) digit=key-48; else if(key>=320&&key<=329) digit=key-320; if(digit>=0&&configText.length()<12){ if(configEditingFresh){configText="";configEditingFresh=false;} configText+=digit; } }
    /**
     * Draws a fixed 310×150 panel at (20,20) with an accent strip, showing "_" for an empty
     * buffer. Nothing is drawn without both graphics and a font.
     */
    private static void drawConfig(Object g,Object mc)throws Exception{ Object font=findField(mc,"f_91062_","font"); if(g==null||font==null) return; int x=20,y=20,w=310,h=150; fill(g,x,y,x+w,y+h,0xEE0D0A12); fill(g,x,y,x+4,y+h,0xFF8A63FF);
        text(g,font,"FAME HUD · CONFIG",x+14,y+12,0xFFE9DEFF); text(g,font,"Multiplicador de Fame",x+14,y+38,0xFFB8B2C2); fill(g,x+14,y+55,x+w-14,y+78,0xFF1B1722); text(g,font,configText.isEmpty()?"_":configText,x+22,y+62,0xFFFFFFFF);
        text(g,font,"Ejemplo: servidor ×5 → escribe 5",x+14,y+91,0xFF8F8898); text(g,font,"0-9 / .  ·  BACKSPACE borrar  ·  ENTER guardar",x+14,y+107,0xFF8F8898); text(g,font,"ESC cancelar  ·  H cerrar configuración",x+14,y+123,0xFF8F8898); text(g,font,"Actual: ×"+fmt(configuredMultiplier),x+14,y+139,0xFFC9A7FF); }
    /**
     * The panel is 101 pixels tall at the top grade and 124 otherwise, to fit the next-grade rows
     * and the progress bar.
     */
    private static void draw(Object g,Object mc,FameData d)throws Exception{ Object font=findField(mc,"f_91062_","font"); if(g==null||font==null) return; int x=10,y=10,w=205,h=d.nextLabel.equals("MAX")?101:124; fill(g,x,y,x+w,y+h,0xD90D0A12); fill(g,x,y,x+3,y+h,0xFF8A63FF);
        text(g,font,"JUJUTSU FAME",x+10,y+8,0xFFE9DEFF); text(g,font,"Multiplicador",x+10,y+24,0xFFB8B2C2); text(g,font,"×"+fmt(d.multiplier),x+150,y+24,0xFFC9A7FF); text(g,font,"Fame Lv",x+10,y+39,0xFFB8B2C2); text(g,font,String.valueOf(d.fameLevel),x+150,y+39,0xFFFFFFFF); text(g,font,"Fame",x+10,y+54,0xFFB8B2C2); text(g,font,fmt(d.fame),x+150,y+54,0xFFFFFFFF); text(g,font,"Grado",x+10,y+69,0xFFB8B2C2); text(g,font,d.gradeLabel,x+70,y+69,0xFFD6B7FF);
        // The remaining line reports a Fame shortfall first, then a missing level, and otherwise
        // "Listo". It is green only when fameReady holds. The bar is 185 pixels times progress,
        // truncated, so 0.4 fills 74 pixels.
        if(d.nextLabel.equals("MAX")) text(g,font,"Grado máximo",x+10,y+88,0xFF9BE7A1); else { text(g,font,"Siguiente",x+10,y+84,0xFFB8B2C2); text(g,font,d.nextLabel,x+70,y+84,0xFFEFEFEF); String rem=d.remaining>0?fmt(d.remaining)+" Fame":d.requiredFameLevel>d.fameLevel?"Lv "+d.requiredFameLevel:"Listo"; text(g,font,"Faltan",x+10,y+99,0xFFB8B2C2); text(g,font,rem,x+70,y+99,d.fameReady?0xFF9BE7A1:0xFFFFC86B); fill(g,x+10,y+111,x+195,y+117,0xFF26212F); int fw=(int)(185*d.progress); if(fw>0) fill(g,x+10,y+111,x+10+fw,y+117,0xFF8A63FF); }
    }
    /**
     * Fallback shown when readData fails, pointing the player to the editor key.
     */
    private static void drawSimple(Object g,Object mc)throws Exception{ Object font=findField(mc,"f_91062_","font"); if(g==null||font==null) return; fill(g,10,10,300,52,0xD90D0A12); fill(g,10,10,13,52,0xFF8A63FF); text(g,font,"FAME HUD",20,18,0xFFE9DEFF); text(g,font,"Pulsa H para configurar el multiplicador",20,35,0xFFB8B2C2); }
    /**
     * Invokes the first five-parameter method found under either name. If none exists, nothing is
     * drawn and no error is raised.
     */
    private static void fill(Object g,int x1,int y1,int x2,int y2,int c)throws Exception{ for(String n:new String[]{"m_280509_","fill"}) for(Method m:allMethods(g.getClass())) if(m.getName().equals(n)&&m.getParameterCount()==5){m.setAccessible(true);m.invoke(g,x1,y1,x2,y2,c);return;} }
    /**
     * First builds a text component from the string through a static one-argument factory. If no
     * factory works, the text is skipped before any draw call is attempted.
     */
    private static void text(Object g,Object font,String s,int x,int y,int c)throws Exception{ Class<?> component=Class.forName("net.minecraft.network.chat.Component"); Object comp=null; for(String n:new String[]{"m_237115_","literal"}) try{Method m=component.getDeclaredMethod(n,String.class);m.setAccessible(true);comp=m.invoke(null,s);break;}catch(Throwable ignored){} if(comp==null) return; for(String n:new String[]{"m_280430_","drawString"}) for(Method m:allMethods(g.getClass())) if(m.getName().equals(n)&&m.getParameterCount()==5){m.setAccessible(true);m.invoke(g,font,comp,x,y,c);return;} }
    /**
     * A null target gives null, so chains such as connection then advancements simply collapse to
     * null. A failed invocation moves on to the next candidate.
     */
    private static Object invokeNoArg(Object target,String... names){ if(target==null) return null; for(String n:names) for(Method m:allMethods(target.getClass())) if(m.getName().equals(n)&&m.getParameterCount()==0) try{m.setAccessible(true);return m.invoke(target);}catch(Throwable ignored){} return null; }
    /**
     * For each name, walks the class and then its superclasses. An absent field and a field
     * holding null both return null.
     */
    private static Object findField(Object target,String... names){ if(target==null) return null; for(String n:names){ Class<?> c=target.getClass(); while(c!=null) try{Field f=c.getDeclaredField(n);f.setAccessible(true);return f.get(target);}catch(Throwable ignored){c=c.getSuperclass();} } return null; }
    /**
     * Returns the first numeric result narrowed to int. A non-numeric result or a failed call
     * moves on to the next candidate.
     */
    private static Integer intGetter(Object target,String... names){ if(target==null) return null; for(String n:names) for(Method m:allMethods(target.getClass())) if(m.getName().equals(n)&&m.getParameterCount()==0) try{m.setAccessible(true);Object v=m.invoke(target);if(v instanceof Number nb)return nb.intValue();}catch(Throwable ignored){} return null; }
    private static Integer callInt(Object target,String... names){ for(String n:names) for(Method m:allMethods(target.getClass())) if(m.getName().equals(n)&&m.getParameterCount()==0) try{m.setAccessible(true);Object v=m.invoke(target);if(v instanceof Number nb)return nb.intValue();}catch(Throwable ignored){} return null; }
    /**
     * Collects declared methods from the class upward through its superclasses, so subclass
     * versions are tried before inherited ones. Interface default methods are not included.
     */
    private static List<Method> allMethods(Class<?> c){ List<Method> out=new ArrayList<>(); for(Class<?> x=c;x!=null;x=x.getSuperclass()) out.addAll(Arrays.asList(x.getDeclaredMethods())); return out; }
    private static double clamp(double v){ return Math.max(0,Math.min(1,v)); }
    /**
     * Values within 1e-6 of a whole number print without decimals, so 2.0 shows as "2". Others are
     * rounded to one decimal with a dot separator, so 1.75 shows as "1.8".
     */
    private static String fmt(double v){ return Math.abs(v-Math.rint(v))<0.000001?Long.toString(Math.round(v)):String.format(Locale.ROOT,"%.1f",v); }
}
